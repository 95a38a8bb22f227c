/*
 * Runs atrial-fibrillation and pause detection in a native library over windows of RR intervals,
 * and turns the results into events. Loading the class copies the model files from the app's
 * assets and passes their paths to the native init calls, so VitalClient must already hold an app
 * context. Each sample is pushed into an RRI queue through addEventData. When the queue returns a
 * non-empty window, pause prediction and then AF handling run on the same buffered samples, and
 * the queue is cleared afterwards. Events reach the caller through the listener, inside a map
 * under the key "event".
 */
package com.brirotro.sdk.data.stream.afib;

import android.content.Context;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.FileUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Event;
import com.brirotro.sdk.model.SampleData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AfibEventFactory;
import unnamed.RriQueueFactory;

public class EventHandler {
    /**
     * Passed to both factories, stamped on pause events, and used by log to pick the log file.
     */
    public boolean flash;
    public RriQueueFactory rriQueueFactory;
    public static boolean sLoggable=false;
    public static String logFilePath = "/sdcard/Brirotro/vSDK/afib/log.txt";
    public static String logFilePathFlash = "/sdcard/Brirotro/vSDK/afib/log_flash.txt";
    public AfibEventFactory eventFactory;
    public static String afib_ranger_out = "afib/ranger_out.forest";
    public static String afib_small_data = "afib/ranger_data_small.txt";

    public static String pause_ranger_out = "pause/ranger_out.forest";
    public static String pause_small_data = "pause/pause_ranger_data_small.txt";

    static {

        // Runs once, at class load; both init calls get file-system paths produced by copy, not
        // asset names.
        BrirotroLibrary.afib_init(
                copy(afib_ranger_out),
                copy(afib_small_data)
                );

        BrirotroLibrary.pause_init(
                copy(pause_ranger_out),
                copy(pause_small_data)
        );
    }

    /**
     * Copies the asset at tag to filesDir/android_assets/tag and returns that path. On IOException
     * the stack trace is printed and the path is still returned.
     */
    public static String copy(String tag) {
        Context context=VitalClient.getInstance().getAppContext();
        String fileName= context.getFilesDir()+ "/android_assets/" + tag;
        try {
            FileUtils.copy(context.getAssets().open(tag), fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Drops zero and negative entries and widens the rest to double, so {800, 0, -1, 750} becomes
     * {800.0, 750.0}.
     */
    public static int[] detectAfib(int[] rri){
        ArrayList<Double> rriList = new ArrayList<>();
        for (int i=0; i<rri.length;i++){
            if (rri[i] > 0) {
                rriList.add(rri[i] * 1d);
            }
        }
        double[] rriArray = new double[rriList.size()];
        for (int i=0; i<rriList.size();i++){
            rriArray[i] = rriList.get(i);
        }
        int[] j = BrirotroLibrary.detectAfib(rriArray);
        return j;
    }

    public EventHandler(boolean flash){
        this.flash=flash;
        rriQueueFactory=new RriQueueFactory(flash);
        eventFactory=new AfibEventFactory(flash);
    }

    /**
     * flash keeps its default of false here, so both factories are built for the non-flash case.
     */
    public EventHandler(){
        rriQueueFactory=new RriQueueFactory(flash);
        eventFactory=new AfibEventFactory(flash);
    }

    @Deprecated
    public List<Event> addDataList(Device device, ArrayList<SampleData> data){
        ArrayList<Event> list=new ArrayList<>();
        for(int i=0;i<data.size();i++){
            Event event=addEventData(device,data.get(i),null);
            if(event!=null){
                list.add(event);
            }
        }
        return list;
    }

    /**
     * A null sample returns null. Otherwise it returns the AF event, or null while the queue has
     * no window yet.
     */
    public Event addEventData(Device device, SampleData data, DataReceiveListener listener){
        if(data==null){
            return null;
        }
        double[] rri=rriQueueFactory.addData(data);
        if(rri!=null && rri.length>0){
            ArrayList<SampleData> list= rriQueueFactory.getDataList();

            // The pause result is not returned; it reaches the caller only through the listener.
            handlePauseEvent(device,listener,list,rri,flash);

            Event afibEvent=eventFactory.handleAfibEvent(device,listener,list,rri);
            // Clearing after both detectors have read the list makes the next window start empty.
            rriQueueFactory.clear();
            return  afibEvent;
        }
        return null;
    }

    public static Event handlePauseEvent(Device device, DataReceiveListener listener, ArrayList<SampleData> list, double[] rri,boolean flash){
        // A result of 1 means a pause. Negative values are logged as error codes, and any other
        // value produces no event.
        int p=BrirotroLibrary.pause_predict(rri);
        Event event=null;
        if(p==1){
            if(isPauseValid(list)) {
                event = getEvent(device, Event.EventType.Pause, list, flash);
                event.eventId = event.getStartTime();
            }
        }else if(p<0){
            LogUtils.e("pause detect on error: code = "+p);
        }
        if(event!=null) {
            publishEvent(device, listener, event);
        }
        return event;
    }


    /**
     * An empty list returns null. Start and end times come from the "time" values of the first and
     * last samples, and the list is copied with ArrayList.clone, which is shallow.
     */
    public static Event getEvent(Device device,Event.EventType type,ArrayList<SampleData> dataList,boolean flash){
        if(dataList.size()>0){
            Event event=new Event();
            event.eventType = type;
            event.device = device;
            event.startTime = (Long)dataList.get(0).getData("time");
            event.flash = flash;
            event.endTime = (Long)dataList.get(dataList.size()-1).getData("time");
            event.dataList = (ArrayList<SampleData>) dataList.clone();
            return event;
        }
        return  null;
    }

    /**
     * Finds the last sample whose rri array holds a positive value, or index 0 if none does. That
     * sample and its neighbours must all report activity as false. The list must be non-empty,
     * because get(0) is reached either way.
     */
    public static boolean isPauseValid(List<SampleData> dataList){
        int rriIndex=0;
        for(int i=0;i<dataList.size();i++){
            int[] rri=(int[])dataList.get(i).getData("rri");
            boolean hasRri=false;
            for(int j=0;j<rri.length;j++){
                if(rri[j]>0){
                    hasRri=true;
                }
            }
            if(hasRri){
                rriIndex=i;
            }
        }

        // samples around the last one that carries a valid rri
        Map<Integer,SampleData> map=new HashMap<>();
        // Indices are clamped and used as map keys, so duplicates collapse. With 5 samples and
        // rriIndex 4, the keys are 3 and 4.
        int prevIndex=Math.max(0,rriIndex-1);
        map.put(prevIndex,dataList.get(prevIndex));

        map.put(rriIndex,dataList.get(rriIndex));
        int nextIndex=Math.min(rriIndex+1,dataList.size()-1);
        map.put(nextIndex,dataList.get(nextIndex));

        for(Map.Entry<Integer, SampleData> sample:map.entrySet()){
            Boolean activity=(Boolean)sample.getValue().getData("activity");
            // A missing activity value counts the same as activity, so the pause is rejected.
            if(activity==null || activity){
                return false;
            }
        }
        return true;
    }

    /**
     * Always prints to VitalLog. Writes to a file only when sLoggable is set.
     */
    public static void log(String string,boolean flash){
        string="SystemTime:"+System.currentTimeMillis()+", "+string+"\n";
        VitalLog.printD(string);
        if(sLoggable) {
            if (flash) {
                FileUtils.writeFile(logFilePathFlash, string);
            } else {
                FileUtils.writeFile(logFilePath, string);
            }
        }
    }

    /**
     * Sends nothing if either the listener or the event is null.
     */
    public static void publishEvent(Device device,DataReceiveListener listener,Event adtEvent){
        if(listener!=null && adtEvent!=null){
            HashMap<String, Object> dataHashMap = new HashMap<>();
            dataHashMap.put("event", adtEvent);
            listener.onReceiveData(device,dataHashMap);
        }
    }

    public static void setLoggable(boolean loggable) {
        sLoggable = loggable;
    }

    public static void setStartCondition(int vkc, int vkid) {
        AfibEventFactory.setStartCondition(vkc,vkid);
    }
}
