/*
 * Loads the class named by the single argument from the default ClassRepository and has
 * FrameDumper write its frames to standard output.
 */
package unnamed;

public class FrameDumpTool {
    public static void dump(String[] args)
            throws Exception {
        // Any argument count other than one prints usage to stderr and returns without throwing.
        if (args.length != 1) {
            System.err.println("Usage: java javassist.tools.framedump <fully-qualified class name>");
            return;
        }
        LoadedClass loadedClass = ClassRepository.getDefault().get(args[0]);
        System.out.println("Frame Dump of " + loadedClass.getName() + ":");
        FrameDumper.dump(loadedClass, System.out);
    }
}
