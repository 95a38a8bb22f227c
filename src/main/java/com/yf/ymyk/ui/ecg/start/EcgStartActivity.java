/*
 * Runs a single ECG measurement screen whose three layouts (step, waveform, result) are switched
 * by visibility. initView attaches the presenter, binds the step and waveform controllers and
 * opens the connection dialog; setUrl dismisses it and starts an EcgCollectTask with argument 0.
 * The task reports progress through setMode: values below 3 advance the first-step controller, and
 * 3 or more switch to the waveform layout. Samples arrive through setMatrix. setListener uploads
 * the result image, uploadEcgData saves the measurements with the uploaded path, and onEcgSaved
 * shows a report-pending dialog whose confirm button closes the activity.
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
import com.yf.ymyk.widget.SimpleSelectDialogFragment;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.WaveformController;
import unnamed.FirstStepController;
import unnamed.SecondStepController;
import unnamed.PlayerControl;
import unnamed.Listener;
import unnamed.DialogUtils;
import unnamed.EcgConnectDialog;
import unnamed.EcgCollectTask;
import unnamed.ThreadPoolHolder;
import unnamed.EcgDataSource;

public class EcgStartActivity extends BaseActivity implements PlayerControl, EcgDataSource.Callback {

    public static final String TAG = EcgStartActivity.class.getSimpleName();
    public FirstStepController firstStepController = new FirstStepController();
    public WaveformController waveformView = new WaveformController();
    public SecondStepController secondStepController = new SecondStepController();
    public EcgStartPresenter presenter;
    public String monitorsId;
    /**
     * Set to true by the first setMatrix call and never reset.
     */
    public boolean isReceiveData = false;	//是否已经接收过到数据
    public View firstLayout;
    public View secondLayout;
    public View threeLayout;
    public EcgConnectDialog mloadingDialog;
    /**
     * Null until setUrl starts collection.
     */
    public EcgCollectTask json;

    @Override
    public void startPlayback() {


    }

    @Override
    public void setCount(int count) {
        // Any Throwable from the view lookup, cast or animation is printed and swallowed.
        try {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            threeLayout.setVisibility(View.VISIBLE);
            ((AnimImageView) threeLayout.findViewById(R.id.aiv10)).start();
            ((TextView)threeLayout.findViewById(R.id.text10)).setText(formatTime(count));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void setTitle(String title) {
        // Unlike the other playback methods, the title goes to the waveform controller.
        waveformView.setTitle(title);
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


    }

    @Override
    public void showToast(@NotNull String msg) {
        ThreadPoolHolder.toast(msg);
    }

    @Override
    public void onEcgSaved(@Nullable EcgInfoSaveBean bean) {
        // View errors are swallowed so the report dialog below is still shown.
        try {
            threeLayout.setVisibility(View.VISIBLE);
            threeLayout.findViewById(R.id.clm10).setVisibility(View.INVISIBLE);
            ((TextView) threeLayout.findViewById(R.id.showTag10)).setText("数据测量结束，请等待");
        } catch (Exception e) {

        }

        // bean is marked @Nullable; the analyze time is shown only when a bean is present.
        SimpleSelectDialogFragment.newInstance(getSupportFragmentManager())
                .setContent("报告正在生成中，" + (bean != null ? "需要等待" + bean.getAnalyzeTime() + "秒\n" : "") +
                        "请在报告生成之后查看").setConfirmText("确定").setCancelVisibility(View.GONE)
                .setOnConfirmClickListener(new View.OnClickListener() {
                    // Confirm dismisses the shared dialog and then closes the activity.
                    @Override
                    public void onClick(View v) {
                        SimpleSelectDialogFragment.dismissDialog();
                        finishActivity();
                    }
                }).show();
    }

    private void finishActivity() {
        finish();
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
        return R.layout.activity_ecg_start;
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
        // finish runs whether or not the error message could be shown.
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
        // Retries only when the first-step controller allows it.
        if (firstStepController.isRetryEnabled()) {
            onNetworkRetry();
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false);
    }

    @Override
    public void setSize(int noEcgLength, int ecgLength) {


    }

    @Override
    public void initView() {


        presenter = new EcgStartPresenter();
        presenter.attachView(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Without extras monitorsId stays null.
            monitorsId = getIntent().getExtras().getString("monitors_id");
        }
        // Keeps the screen on during measurement; onStop clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        firstLayout = findViewById(R.id.layoutFirst);
        secondLayout = findViewById(R.id.layoutSecond);
        threeLayout = findViewById(R.id.layoutThird);
        firstStepController.bindView(firstLayout);
        waveformView.bindView(secondLayout);
        // The waveform and second-step controllers share the second layout.
        secondStepController.bindView(secondLayout);

        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.GONE);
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
    public void setListener(Listener listener) {
        // A null listener or empty image path aborts with a toast and closes the screen.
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
     * Example: 125 gives "02分05秒"; 3725 gives minute 62, hour 1, minute 62 % 60 = 2, second 3725 -
     * 3600 - 120 = 5, so "01时02分05秒". Zero or negative input gives "00:00".
     */
    public String formatTime(int seconds) {
        if (seconds <= 0)
            return "00:00";
        int minute = seconds / 60;
        //不足1h
        if (minute < 60) {
            int second = seconds % 60;
            return padTwoDigits(minute) + "分" + padTwoDigits(second) + "秒";
        } else {
            int hour = minute / 60;
            if (hour > 99) {
                // More than 99 hours is capped at the fixed text "99:59:59".
                return "99:59:59";
            } else {
                minute = minute % 60;
                int second = seconds - hour * 3600 - minute * 60;
                return padTwoDigits(hour) + "时" + padTwoDigits(minute) + "分" + padTwoDigits(second) + "秒";
            }
        }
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

    @Override
    public void setUrl(String url) {

        // Assumes onNetworkRetry has already created mloadingDialog, which initView ensures.
        mloadingDialog.dismiss();
        json = new EcgCollectTask();
        json.start(this, 0);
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

        // Steps 0 to 2 belong to the first-step controller, and later steps are renumbered from
        // zero for the second-step controller. For example, seq 4 becomes second step 1, and seq 2
        // stays first step 2.
        if (seq >= 3) { // 波形启动
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            threeLayout.setVisibility(View.GONE);
            secondStepController.setStep(seq - 3);
        } else {

            firstStepController.setStep(seq);

        }
    }

    @Override
    public void setMatrix(float[] datas) {
        if (!isReceiveData) {
            isReceiveData = true;
        }
        // Every sample batch goes to the waveform view, whatever the flag's state.
        waveformView.setData(datas);
    }

    @Override
    public void setDuration(long takeTime) {
    }
}
