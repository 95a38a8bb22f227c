package unnamed;

/**
 * The factory for VV310 patches. The SDK names no command of their own, so they take the same
 * command set as the other patches.
 */
public class VV310CommandFactory extends DefaultCommandFactory {
}
