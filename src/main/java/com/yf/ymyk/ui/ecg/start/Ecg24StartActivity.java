/*
 * Runs a long ECG collection screen whose three layouts (first-step, waveform, result) are
 * switched by visibility. initView attaches the presenter, binds the controllers and opens the
 * connection dialog through onNetworkRetry. setUrl closes that dialog and starts an EcgCollectTask
 * with argument 5. The task then reports back through the PlayerControl and EcgDataSource.Callback
 * methods: setMode gives elapsed seconds, setMatrix gives waveform samples, setListener gives the
 * result image to upload, and uploadEcgData saves the measurements. The preference flag
 * shared_key_ecg_first and the take time stored by setDuration are shared with EcgManager2's
 * shared instance and decide how the next collection is seeded.
 */
package com.yf.ymyk.ui.ecg.start;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmelor.ecg.sdk.widget.AnimImageView;
import com.yf.ymyk.R;
import com.yf.ymyk.base.BaseActivity;
import com.yf.ymyk.bean.EcgInfoSaveBean;
import com.yf.ymyk.bean.UpImgBean;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.WaveformController;
import unnamed.FirstStepController;
import unnamed.EcgManager;
import unnamed.HistoryHelper;
import unnamed.PlayerControl;
import unnamed.Listener;
import unnamed.EcgManager2;
import unnamed.DialogUtils;
import unnamed.EcgConnectDialog;
import unnamed.EcgCollectTask;
import unnamed.ThreadPoolHolder;
import unnamed.Prefs;
import unnamed.EcgDataSource;

/**
 * 24H采集
 */
public class Ecg24StartActivity extends BaseActivity implements PlayerControl, EcgDataSource.Callback {


    public FirstStepController firstStepController = new FirstStepController();
    public WaveformController waveformView = new WaveformController();
    /**
     * Created lazily by startPlayback and replaced on every onEcgSaved; each new instance gets
     * historyHelper attached as its listener.
     */
    public EcgManager ecgCollector;
    public HistoryHelper historyHelper = new HistoryHelper();
    public EcgStartPresenter presenter;
    public String monitorsId;
    /**
     * Set to true by the first setMatrix call and never reset.
     */
    public boolean isReceiveData = false;    //是否已经接收过到数据
    /**
     * Cleared by the first zero passed to setMode, so the cache countdown starts only on the
     * second zero.
     */
    public boolean isFirst = true;
    /**
     * -1 means the countdown has not started; it then runs from 100 down to 0 and is shown as 100
     * minus this value percent.
     */
    public int secondCount = -1;            // 倒计时
    public View firstLayout;
    public View secondLayout;
    public View threeLayout;
    public TextView tv_timeLength;
    public TextView tv_delete;
    //结束
    public TextView stop;
    public EcgConnectDialog mloadingDialog;

    /**
     * Null until setUrl runs, so the stop button does nothing before collection starts.
     */
    public EcgCollectTask json;

    @Override
    public void setTitle(String title) {


    }

    /**
     * Any Throwable from the view lookup, cast or animation is printed and swallowed rather than
     * crashing the callback.
     */
    @Override
    public void setCount(int count) {
        try {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            threeLayout.setVisibility(View.VISIBLE);
            ((AnimImageView) threeLayout.findViewById(R.id.aiv10)).start();
            ((TextView) threeLayout.findViewById(R.id.text10)).setText(formatTime(count));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void startPlayback() {
        // Only the first call initialises; later calls keep the existing collector.
        if (ecgCollector == null) {

            // Setting the flag to true makes the next setUrl pick mode 0 and clear the flag again.
            Prefs.getInstance().putBoolean("shared_key_ecg_first", true);
            EcgManager2.getSharedInstance().setTimestamp(Prefs.getInstance().getLong("shared_key_ecg_take_time"));
            EcgManager2.getSharedInstance().setCount(0);
            EcgManager2.getSharedInstance().setSequence(0);

            ecgCollector = EcgManager.obtainInstance();
            ecgCollector.attachListener(historyHelper);


        }
    }

    @Override
    public void stopPlayback() {
        firstStepController.stop();
    }

    @Override
    public void pausePlayback() {
        firstStepController.pause();

    }

    @Override
    public void release() {
        onNetworkRetry();

    }

    @Override
    public void showToast(@NotNull String msg) {
        ThreadPoolHolder.toast(msg);
    }

    @Override
    public void onEcgSaved(@Nullable EcgInfoSaveBean bean) {

        // Unlike startPlayback, this reseeds the shared manager and obtains a new collector on
        // every save, even if one already exists.
        EcgManager2.getSharedInstance().setTimestamp(Prefs.getInstance().getLong("shared_key_ecg_take_time"));
        EcgManager2.getSharedInstance().setCount(0);
        EcgManager2.getSharedInstance().setSequence(0);
        ecgCollector = EcgManager.obtainInstance();
        ecgCollector.attachListener(historyHelper);

    }

    @Override
    public void uploadEcgData(UpImgBean bean, Listener listener) {
        // A null or empty uploaded path skips saving; an empty string is passed in the slot after
        // pAxis.
        if (!TextUtils.isEmpty(bean.getFilePath())) {

            presenter.saveEcgInfo(monitorsId, listener.ecgId, bean.getFilePath(), listener.startTime, listener.endTime, listener.heartRate, listener.maxHeartRate,
                    listener.minHeartRate, listener.prInterval, listener.qrsDuration, listener.qtInterval, listener.qtcInterval, listener.pAxis, "", listener.qrsAxis,
                    listener.tAxis, listener.rv5, listener.sv1);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_start_24;
    }

    @Override
    public void onProcessError() {

        try {


            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            threeLayout.setVisibility(View.VISIBLE);
            ((FrameLayout) threeLayout.findViewById(R.id.clm10)).setVisibility(View.INVISIBLE);
            ((TextView) threeLayout.findViewById(R.id.showTag10)).setText("数据处理异常，请重新测量");

        } catch (Exception e) {
        }
        // finish runs whether or not the error message could be shown, because view exceptions are
        // swallowed above.
        finish();

    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(this);
    }

    @Override
    public void resetPlayback() {


        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.GONE);
        threeLayout.setVisibility(View.GONE);
        firstStepController.reset();

    }

    public void clm(View view) {
        // Retries only when the first-step controller allows it; otherwise the click is ignored.
        if (firstStepController.isRetryEnabled()) {
            onNetworkRetry();
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false);
    }

    @Override
    public void setSize(int noEcgLength, int ecgLength) {             //设置长度


        String msg = "putUnEcgData noEcglength =  " + noEcgLength;
        msg = "putUnEcgData ecglength =  " + ecgLength;
        // Both lengths are persisted so they outlive this activity.
        Prefs.getInstance().putInt("no_ecg_length", noEcgLength);
        Prefs.getInstance().putInt("ecg_length", ecgLength);

    }

    @Override
    public void initView() {
        presenter = new EcgStartPresenter();
        presenter.attachView(this);
        // Without extras monitorsId stays null and is passed as null to saveEcgInfo.
        if (getIntent() != null && getIntent().getExtras() != null) {
            monitorsId = getIntent().getStringExtra("monitors_id");
        }
        // Keeps the screen on while collecting; onStop clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        firstLayout = findViewById(R.id.layoutFirst);
        secondLayout = findViewById(R.id.layoutSecond);
        threeLayout = findViewById(R.id.layoutThird);
        tv_timeLength = findViewById(R.id.timeLength);
        tv_delete = findViewById(R.id.delete);
        stop = findViewById(R.id.stop);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (json != null) {
                    // Stops the running task and sets the flag so the next setUrl starts in mode
                    // 0.
                    json.stop();
                    Prefs.getInstance().putBoolean("shared_key_ecg_first", true);
                }


            }
        });
// 历史曲线
        historyHelper.bindView(findViewById(R.id.layout_ecg_b_his), this);
        firstStepController.bindView(firstLayout);
        waveformView.bindView(secondLayout);

        firstLayout.setVisibility(View.VISIBLE);
        threeLayout.setVisibility(View.GONE);
        // Opens the connection dialog, which setUrl later dismisses.
        onNetworkRetry();


    }


    @Override
    public void setPosition(int position) {
        firstStepController.setProgress(position);

        // Reaching position 30 returns to the first layout and resets the step controller.
        if (position == 30) {
            resetPlayback();
        }

    }

    @Override
    public void setListener(Listener listener) {       //回调 listener
        // A null listener or empty image path aborts the measurement with a toast and closes the
        // screen.
        if (listener != null && !TextUtils.isEmpty(listener.imagePath)) {
            presenter.uploadImage(new File(listener.imagePath), listener);
        } else {
            ThreadPoolHolder.toast("采集数据异常,请重新采集");
            finish();
        }

    }

    @Override
    public void onNetworkRetry() {

        // The dialog is created once and reused for every retry.
        if (mloadingDialog == null) {
            mloadingDialog = new EcgConnectDialog();
            mloadingDialog.init(this, 0);
        }

        mloadingDialog.show(this);

    }

    /**
     * Example: 125 gives "02分05秒"; 3725 gives hour 1, minute 62 - 60 = 2, second 3725 - 3600 - 120
     * = 5, so "01时02分05秒". Zero or negative input gives "00:00".
     */
    public String formatTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }

        int minute = 0, hour;
        String timeDesc;
        //不足1h
        if (seconds / 60 < 60) {
            minute = seconds / 60;
            int second = seconds % 60;
            timeDesc = padTwoDigits(minute) + "分" + padTwoDigits(second) + "秒";
        } else {

            hour = seconds / 60 / 60;
            // More than 99 hours is capped at the fixed text "99:59:59".
            if (hour > 99) {
                timeDesc = "99:59:59";
            } else {

                minute = seconds / 60 - hour * 60;
                int second = seconds - hour * 60 * 60 - minute * 60;
                timeDesc = padTwoDigits(hour) + "时" + padTwoDigits(minute) + "分" + padTwoDigits(second) + "秒";
            }
        }

        return timeDesc;
    }

    /**
     * Pads only 0 to 9: 7 gives "07", 12 gives "12", and -3 stays "-3".
     */
    public static String padTwoDigits(int value) {
        return value < 0 || value >= 10 ? "" + value : "0" + Integer.toString(value);
    }

    @Override
    public void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 清除缓存的进度显示
     */
    public void showCacheProgress(int count) {

        // Count 100 shows "(0%)" and count 1 shows "(99%)"; zero or negative hides the text.
        if (tv_delete != null) {
            if (count > 0) {
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setText("清除缓存,请稍等" + (count > 0 ? "(" + (100 - count) + "%)" : ""));
            } else {
                tv_delete.setVisibility(View.GONE);

            }
        }


    }

    @Override
    public void setUrl(String url) {

        // Assumes onNetworkRetry has already created mloadingDialog, which initView ensures.
        mloadingDialog.dismiss();
        boolean b = Prefs.getInstance().getBoolean("shared_key_ecg_first");
        // A cleared flag selects mode 5 on the shared manager; a set flag selects mode 0 and
        // clears itself, so only the first run after a stop or playback start uses mode 0.
        if (!b) {


            EcgManager2.getSharedInstance().setMode(5);

        } else
        {
            EcgManager2.getSharedInstance().setMode(0);
            Prefs.getInstance().putBoolean("shared_key_ecg_first", false);

        }
        json = new EcgCollectTask();

        json.start(this, 5);

    }

    @Override
    public void onCompleted() {

        firstStepController.complete();
    }


    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        waveformView.setPadding(left, top, right, bottom);
    }


    @Override
    public void setMode(int seq) {

        String msg = seq + " >>> seq ";

        firstLayout.setVisibility(View.GONE);
        tv_timeLength.setText("监测时长：" + formatTime(seq));
        // Example: the first zero only clears isFirst; the second sets secondCount to 100 and
        // shows "(0%)"; each later zero lowers it by one until 0 hides the text.
        if (seq == 0) {     //如果出现0的时候 2 次
            if (!isFirst) {  //第二次及其之后

                if (secondCount == -1)//显示完第一次length之后才进入倒计时
                {
                    secondCount = 100;
                } else if (secondCount > 0)
                    secondCount--;
                showCacheProgress(secondCount);


            } else {
                isFirst = false;
            }


        } else {

            // A nonzero value hides the cache text but leaves secondCount where it was.
            showCacheProgress(-1);   //消除


        }
    }


    @Override
    public void setMatrix(float[] datas) {

        if (!isReceiveData) {
            isReceiveData = true;

        }


        waveformView.setData(datas);
    }

    @Override
    public void setDuration(long takeTime) {

        // Stored in both places so startPlayback and onEcgSaved can reseed the shared manager's
        // timestamp from preferences later.
        EcgManager2.getSharedInstance().setTimestamp(takeTime);

        Prefs.getInstance().putLong("shared_key_ecg_take_time", takeTime);



    }

}
