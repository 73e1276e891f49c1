/*
 * Shows a QR code that encodes the stored "userNumber" preference, plus a coloured notice based on
 * the user's violation count. initData starts two independent asynchronous jobs. An AsyncTask
 * encodes the bitmap off the main thread and shows it when done. A user-info request fetches the
 * count, and on success initBottom colours and shows the notice. The back bar closes the screen,
 * and tapping the notice opens ViolationDeliveryRecordActivity.
 */
package com.pelrerel.classification.ui.activity.delivery;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.GetUserInfoApi;
import com.pelrerel.classification.http.response.UserInfoBean;
import com.pelrerel.classification.utils.aop.SingleClick;

public class GenerateScanActivity extends MyActivity{

    private TextView tvTips;

    private ImageView ivQrCode;

    /**
     * Assigned only in the user-info success callback, and only non-null values lead to
     * initBottom, so initBottom always sees a populated bean.
     */
    private UserInfoBean userInfoBean;

    /**
     * Only the two ids registered in initView reach this handler, so the default branch does
     * nothing.
     */
    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_qrcode_notice:
                startActivity(ViolationDeliveryRecordActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generate_scan;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        ivQrCode = findViewById(R.id.iv_qr_code);
        tvTips = findViewById(R.id.tv_qrcode_notice);
        // The notice text is registered as clickable even while initBottom keeps it hidden for a
        // zero count.
        setOnClickListener(R.id.ll_back, R.id.tv_qrcode_notice);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void initData() {
        // Both calls return at once. The QR bitmap and the user info arrive separately, in no
        // fixed order, and neither depends on the other.
        createEnglishQRCode();
        getUserInfo();
    }

    private void createEnglishQRCode() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Converts 150 dp to pixels for the current screen density. At density 2.0 that
                // gives a 300 px square code.
                int width = BGAQRCodeUtil.dp2px(GenerateScanActivity.this, 150);

                // The QR content is the "userNumber" preference string. A null bitmap from the
                // encoder leads to the failure toast in onPostExecute.
                return QRCodeEncoder.syncEncodeQRCode(SPStaticUtils.getString("userNumber"), width);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // onPostExecute runs on the main thread, which is where the ImageView may be
                // updated.
                if (bitmap != null) {
                    ivQrCode.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(GenerateScanActivity.this, "生成英文二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        EasyHttp.post(this)
                .api(new GetUserInfoApi().setUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<HttpDataBean<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<UserInfoBean> responseBean) {
                        // When the server reports failure, its message is toasted and the notice
                        // keeps its layout defaults.
                        if (responseBean.isSuccess()) {
                            userInfoBean = responseBean.getObject();
                            if (userInfoBean != null) {
                                initBottom();
                            }
                        } else {
                            toast(responseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Chooses a colour band from the count: 0 hides the notice, 1–2 is blue, 3–4 yellow, 5–9
     * orange, and 10 or more red. A negative count matches no branch, so the text stays black and
     * visibility is unchanged.
     */
    private void initBottom() {
        int textColor = getColor(R.color.black);
        String wg_tips = getString(R.string.wg_tips);
        int notDeliveryTimesCounts = userInfoBean.getWgCounts();

        if (notDeliveryTimesCounts == 0) {
            textColor = getColor(R.color.black);
            tvTips.setVisibility(View.GONE);
        } else if (notDeliveryTimesCounts > 0 & notDeliveryTimesCounts < 3) {
            textColor = getColor(R.color.qrcode_blue);
            tvTips.setVisibility(View.VISIBLE);
        } else if (notDeliveryTimesCounts >= 3 & notDeliveryTimesCounts < 5) {
            textColor = getColor(R.color.qrcode_yellow);
            tvTips.setVisibility(View.VISIBLE);
        } else if (notDeliveryTimesCounts >= 5 & notDeliveryTimesCounts < 10) {
            textColor = getColor(R.color.qrcode_orange);
            tvTips.setVisibility(View.VISIBLE);
        } else if (notDeliveryTimesCounts >= 10) {

            textColor = getColor(R.color.qrcode_red);
            tvTips.setVisibility(View.VISIBLE);

        }

        // wg_tips is used as a format string with the count as its one argument. For example, a
        // count of 4 gives that text in yellow. The text is set even when a zero count has hidden
        // the view.
        tvTips.setText(String.format(wg_tips, notDeliveryTimesCounts));

        tvTips.setTextColor(textColor);
    }
}
