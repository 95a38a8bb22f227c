/*
 * Binds a countdown circle widget found in the given view, sets its maximum to the 60 returned by
 * getMaxCount, and forwards count updates to it; bind must run before updateCount.
 */
package unnamed;

import android.view.View;

import com.evmelor.ecg.sdk.widget.CountDownCircleView;
import com.yf.yyb.R;

public class CountDownHolder {
    public CountDownCircleView countDownView;
    public View rootView;

    public View getRootView(){
        return rootView;
    }

    public void bind(View v) {
        rootView = v;
        countDownView =  v.findViewById(R.id.aiv1);
        countDownView.setMax(getMaxCount());

    }

    public void updateCount(int cd) {
        countDownView.updateCountDown(cd);
    }

    public void reset(){

    }

    public int getMaxCount() {
        return 60;
    }
}
