/*
 * Shows the disposal guidance for one sorted waste item and can also read it aloud. initView binds
 * the views, creates the speech synthesizer and reads the intent extras. If the flag extra is
 * "voice", it configures the synthesizer and starts speaking. initData then picks colours, images
 * and guideline rows from the "type" extra. onDestroy releases the synthesizer.
 */
package com.pelrerel.classification.ui.activity.rubbish;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;

public class RubbishDetailsActivity extends MyActivity {

    private TitleBar titleBar;
    private LinearLayout llTitleBg, llBottomBg;
    /**
     * The numbered icon/text pairs are bullet rows. initData fills three rows for codes "1" and
     * "2", five for "3" and only the first for "4", leaving the rest at their layout defaults.
     */
    private ImageView ivRubbishTypeImage, ivRubbishDemand, iv1, iv2, iv3, iv4, iv5;
    private TextView tvRubbishTypeName, tvRubbishTypeDesp, tv1, tv2, tv3, tv4, tv5;

    /**
     * Created in initView and shared by setParam and onDestroy.
     */
    private SpeechSynthesizer mTts;
    /**
     * type is a string code from "1" to "4" that drives initData. rubbishTypeName is a separate
     * category label that only setParam matches, so the two extras must agree for the screen and
     * the speech to describe the same category.
     */
    private String type, rubbishName, rubbishTypeName;

    /**
     * Spoken versions of the guideline rows that initData shows for code "1". Each of the four
     * constants repeats its category's row texts, so edit the constant and the rows together.
     */
    private static final String recycleRubbishDescrip = "可回收物分类投放时，应尽量保持清洁干燥，避免污染。废纸应保持平整。立体包装物应清空、清洁后压扁投放。废玻璃制品应轻投轻放，有尖锐边角的应包裹后投放。";

    private static final String harmfulRubbishDescrip = "有害垃圾投放应保证器物完整，避免二次污染。镉镍电池、氧化汞电池、铅蓄电池等，投放时请注意轻投轻放。油漆桶、杀虫剂如有残留请密闭后投放。荧光灯、节能灯易破损请连带包装或包裹后轻放。废药品及其包装，连带包装一并投放。";

    private static final String foodRubbishDescrip = "厨余垃圾应从产生时就与其他品类垃圾分开,投放前沥干水分。保证厨余垃圾分出质量,做到无玻璃陶瓷、无金属杂物、无塑料橡胶。有包装物的过期食品应将包装物去除后分类投放。";

    private static final String otherRubbishDescrip = "难以辨识类别的生活垃圾投入其它垃圾容器内。";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rubbish_details;
    }

    @Override
    protected void initView() {
        ivRubbishTypeImage = findViewById(R.id.iv_rubbish_type_image);
        tvRubbishTypeName = findViewById(R.id.tv_rubbish_type_name);
        tvRubbishTypeDesp = findViewById(R.id.tv_rubbish_type_desp);
        ivRubbishDemand = findViewById(R.id.iv_rubbish_demand);
        iv1 = findViewById(R.id.iv1);
        tv1 = findViewById(R.id.tv1);
        iv2 = findViewById(R.id.iv2);
        tv2 = findViewById(R.id.tv2);
        iv3 = findViewById(R.id.iv3);
        tv3 = findViewById(R.id.tv3);
        iv4 = findViewById(R.id.iv4);
        tv4 = findViewById(R.id.tv4);
        iv5 = findViewById(R.id.iv5);
        tv5 = findViewById(R.id.tv5);
        TextView tvBottom = findViewById(R.id.tv_bottom);
        llTitleBg = findViewById(R.id.ll_title_bg);
        llBottomBg = findViewById(R.id.ll_bottom);
        // Initialisation reports back through mTtsInitListener, which only reacts to failure.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        type = getIntent().getStringExtra("type");
        rubbishName = getIntent().getStringExtra("rubbishName");
        rubbishTypeName = getIntent().getStringExtra("rubbishTypeName");
        String displayName = getIntent().getStringExtra("displayName");
        // Only the exact value "voice" triggers speech. A missing flag, or any other value, leaves
        // the screen silent.
        String flag = getIntent().getStringExtra("flag");
        // The bottom text is replaced only when displayName is non-empty; otherwise the layout's
        // own text stays.
        if (!TextUtils.isEmpty(displayName)) {
            tvBottom.setText(displayName);
        }
        titleBar = findViewById(R.id.title_bar);
        // Runs after the extras are read, because setParam builds its sentence from rubbishName
        // and rubbishTypeName.
        if (flag != null && flag.equals("voice")) {
            setParam();
        }
    }

    /**
     * Configures the synthesizer and immediately starts speaking; there is no separate play step.
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_data_notify", "1");
        // 设置在线合成发音人
        mTts.setParameter("voice_name", "xiaoyan");
        mTts.setParameter("speed", "50");
        mTts.setParameter("pitch", "50");
        mTts.setParameter("volume", "50");

        mTts.setParameter("stream_type", "3");

        //设置播报结束时是否释放音频焦点
        mTts.setParameter("request_audio_focus", "false");

        //设置合成音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter("audio_format", "pcm");
        // The synthesized audio is also written under external storage as raw PCM, matching
        // audio_format above.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");

        // Example: rubbishName "纸箱" with "可回收垃圾" speaks "纸箱是可回收垃圾投放要求" followed by
        // recycleRubbishDescrip. A label matching no case speaks nothing.
        switch (rubbishTypeName) {
            case "可回收垃圾":
                mTts.startSpeaking(rubbishName + "是" + rubbishTypeName + "投放要求" + recycleRubbishDescrip, mTtsListener);
                break;
            case "有害垃圾":
                mTts.startSpeaking(rubbishName + "是" + rubbishTypeName + "投放要求" + harmfulRubbishDescrip, mTtsListener);

                break;
            case "厨余垃圾":
                mTts.startSpeaking(rubbishName + "是" + rubbishTypeName + "投放要求" + foodRubbishDescrip, mTtsListener);
                break;
            case "其他垃圾":
                mTts.startSpeaking(rubbishName + "是" + rubbishTypeName + "投放要求" + otherRubbishDescrip, mTtsListener);
                break;
        }
    }

    @Override
    protected void initData() {
        // Relies on titleBar and the other views bound in initView, so this must run after it.
        titleBar.setTitle(rubbishName);
        switch (type) {
            // Only the recyclable category makes llBottomBg visible; the other cases leave its
            // visibility unchanged.
            case "1":
                llTitleBg.setBackgroundResource(R.drawable.blue_gradient);
                llBottomBg.setVisibility(View.VISIBLE);
                ivRubbishTypeImage.setImageResource(R.mipmap.r);
                tvRubbishTypeName.setText("可回收物");
                tvRubbishTypeDesp.setText("回收后可循环利用");
                ivRubbishDemand.setImageResource(R.mipmap.recycleable_delete);
                iv1.setImageResource(R.mipmap.r_points);
                iv2.setImageResource(R.mipmap.r_points);
                iv3.setImageResource(R.mipmap.r_points);
                tv1.setText("可回收物分类投放时，应尽量保持清洁干燥，避免污染。废纸应保持平整。");
                tv2.setText("立体包装物应清空、清洁后压扁投放。");
                tv3.setText("废玻璃制品应轻投轻放，有尖锐边角的应包裹后投放。");
                break;
            case "2":
                llTitleBg.setBackgroundResource(R.drawable.green_gradient);
                ivRubbishTypeImage.setImageResource(R.mipmap.f);
                tvRubbishTypeName.setText("厨余垃圾");
                tvRubbishTypeDesp.setText("厨余等易腐垃圾");
                ivRubbishDemand.setImageResource(R.mipmap.food_delete);
                iv1.setImageResource(R.mipmap.f_points);
                iv2.setImageResource(R.mipmap.f_points);
                iv3.setImageResource(R.mipmap.f_points);
                tv1.setText("厨余垃圾应从产生时就与其他品类垃圾分开,投放前沥干水分。");
                tv2.setText("保证厨余垃圾分出质量,做到“无玻璃陶瓷、无金属杂物、无塑料橡胶。");
                tv3.setText("有包装物的过期食品应将包装物去除后分类投放。");
                break;
            case "3":
                llTitleBg.setBackgroundResource(R.drawable.red_gradient);
                ivRubbishTypeImage.setImageResource(R.mipmap.h);
                tvRubbishTypeName.setText("有害垃圾");
                tvRubbishTypeDesp.setText("有危害需安全处理");
                ivRubbishDemand.setImageResource(R.mipmap.harmful_delete);
                iv1.setImageResource(R.mipmap.h_points);
                iv2.setImageResource(R.mipmap.h_points);
                iv3.setImageResource(R.mipmap.h_points);
                iv4.setImageResource(R.mipmap.h_points);
                iv5.setImageResource(R.mipmap.h_points);
                tv1.setText("有害垃圾投放应保证器物完整，避免二次污染。");
                tv2.setText("镉镍电池、氧化汞电池、铅蓄电池等，投放时请注意轻投轻放。");
                tv3.setText("油漆桶、杀虫剂如有残留请密闭后投放。");
                tv4.setText("荧光灯、节能灯易破损请连带包装或包裹后轻放。");
                tv5.setText("废药品及其包装，连带包装一并投放。");
                break;
            // Any code outside "1" to "4" matches no case and leaves every view as inflated, apart
            // from the title.
            case "4":
                llTitleBg.setBackgroundResource(R.drawable.gray_gradient);
                ivRubbishTypeImage.setImageResource(R.mipmap.o);
                tvRubbishTypeName.setText("其他垃圾");
                tvRubbishTypeDesp.setText("部分地区称“干垃圾”");
                ivRubbishDemand.setImageResource(R.mipmap.other_delete);
                iv1.setImageResource(R.mipmap.o_points);
                tv1.setText("难以辨识类别的生活垃圾投入其它垃圾容器内。");
                break;
        }
    }


    /**
     * Code 0 means success. Any other code is shown to the user in a toast, and speaking may then
     * produce nothing.
     */
    private final InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // 0 表示初始化成功
            if (code != 0) {
                toast("初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * Passed to every startSpeaking call. Every callback is empty, so playback progress and
     * completion are ignored, including any SpeechError in onCompleted.
     */
    private final SynthesizerListener mTtsListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    @Override
    protected void onDestroy() {
        // The synthesizer is destroyed on every exit, which stops speech still playing when the
        // screen closes. The null check covers an activity destroyed before initView created it.
        super.onDestroy();
        if (mTts != null) {
            mTts.destroy();
        }
    }
}
