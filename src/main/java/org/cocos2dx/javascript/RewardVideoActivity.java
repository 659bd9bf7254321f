/*
 * Shows a screen that writes ad status messages into a scrollable text view. onCreate inflates the
 * layout, then initView binds the status view before initData writes the first message; that order
 * matters because printStatusMsg appends to that view. A click on the request button goes through
 * onBnClick to loadVideo. onDestroy writes a release message before the superclass teardown runs.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.garterex.base.MyLog;
import com.renvovia.jingdianpaopaolong.mi.R;

public class RewardVideoActivity extends Activity {

    private TextView mStatusTv;
    private String mRewardTips;
    private static final String REWARD_TOAST_TEXT = "完成任务、恭喜成功获取一次免费复活机会";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        destroyVideo();
        super.onDestroy();
    }



    /**
     * 初始化控件
     */
    private void initView() {
        mStatusTv = findViewById(R.id.status_tv);
        // Lets the text view scroll once the messages grow taller than the view.
        mStatusTv.setMovementMethod(new ScrollingMovementMethod());
    }


    /**
     * 初始化数据
     */
    private void initData() {
        printStatusMsg("初始化视频广告.");
    }

    /**
     * 统一按钮点击事件处理
     *
     * @param view
     */
    public void onBnClick(View view) {
        // Only the request button id is handled, and clicks from any other view do nothing.
        int vId = view.getId();
        if (vId == R.id.req_video_ad) {
            loadVideo();
        }
    }

    private void loadVideo() {
    	
    }


    private void playVideo() {
    	
    }

    private void destroyVideo() {
        printStatusMsg("释放视频广告资源.");
    }

    private void printStatusMsg(String msg) {
        if (msg != null) {
            MyLog.info(msg);
            // Each message is added on a new line after the existing text, so even the first
            // message begins with a line break.
            mStatusTv.setText(mStatusTv.getText() + "\n" + msg);
        }
    }

    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以获取一次免费复活机会";
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以获取一次免费复活机会";
    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以获取一次免费复活机会";
}
