/*
 * Same screen pattern as the food-waste page, for another category. Taps on fourteen views either
 * close the page, open ClassifiedQueryActivity with a category code, or open
 * RubbishDetailsActivity for one of twelve fixed item names. The click ids registered in initView
 * and the cases in onClick must list the same views. Nothing is fetched and no fields are kept;
 * each tap builds its own Intent from literals.
 */
package com.pelrerel.classification.ui.activity.rubbish;

import android.content.Intent;
import android.view.View;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.utils.aop.SingleClick;

/**
 * Supplies the layout, the click wiring and an empty data hook to MyActivity, and adds no fields.
 */
public class HarmfulRubbishDetailsActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        // Layout for this page; it must hold views with the ids registered in initView.
        return R.layout.activity_rubbish_harmful;
    }

    @Override
    protected void initView() {
        // Asks for a non-dark status-bar font and applies it with init() at the end of the chain.
        getStatusBarConfig().statusBarDarkFont(false).init();
        // Binds iv_back, rl_check_details and rl1 to rl12, fourteen ids in all, each with a case
        // below. A registered id without a case would fall through the switch silently, because
        // the switch has no default.
        setOnClickListener(R.id.iv_back, R.id.rl_check_details, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7, R.id.rl8, R.id.rl9, R.id.rl10, R.id.rl11, R.id.rl12);
    }

    /**
     * Empty because the page has no data to load; item names live in onClick.
     */
    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Picks the action from the tapped view's id. Each case breaks, so one tap triggers
        // exactly one action.
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon only closes this screen.
                finish();
                break;
            case R.id.rl_check_details:
                Intent intent1 = new Intent(HarmfulRubbishDetailsActivity.this, ClassifiedQueryActivity.class);
                // Category code "2" goes as a String under rubbishType. The food-waste page sends
                // "1" here, so each category page passes its own code to the same query screen.
                intent1.putExtra("rubbishType","2");
                startActivity(intent1);
                break;
            case R.id.rl1:
                Intent intent2 = new Intent(HarmfulRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                // Item rows on this page send type "3", compared with "2" on the food-waste page,
                // along with flag "novoice" and the item name. For example, rl1 sends 废电池 and rl8
                // sends 过期药品. All three extras are Strings, so the receiver must read them as
                // Strings.
                intent2.putExtra("type", "3");
                intent2.putExtra("flag", "novoice");
                intent2.putExtra("rubbishName", "废电池");
                startActivity(intent2);
                break;
            case R.id.rl2:
                Intent intent3 = new Intent(HarmfulRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent3.putExtra("type", "3");
                intent3.putExtra("flag", "novoice");
                intent3.putExtra("rubbishName", "荧光灯管");
                startActivity(intent3);
                break;
            case R.id.rl3:
                Intent intent4 = new Intent(HarmfulRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent4.putExtra("type", "3");
                intent4.putExtra("flag", "novoice");
                intent4.putExtra("rubbishName", "灯泡");
                startActivity(intent4);
                break;
            case R.id.rl4:
                Intent intent5 = new Intent(HarmfulRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent5.putExtra("type", "3");
                intent5.putExtra("flag", "novoice");
                intent5.putExtra("rubbishName", "水银温度计");
                startActivity(intent5);
                break;
            case R.id.rl5:
                Intent intent6 = new Intent(HarmfulRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent6.putExtra("type", "3");
                intent6.putExtra("flag", "novoice");
                intent6.putExtra("rubbishName", "血压仪");
                startActivity(intent6);
                break;
            case R.id.rl6:
                Intent intent7 = new Intent(HarmfulRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent7.putExtra("type", "3");
                intent7.putExtra("flag", "novoice");
                intent7.putExtra("rubbishName", "油漆及油漆桶");
                startActivity(intent7);
                break;
            case R.id.rl7:
                Intent intent8 = new Intent(HarmfulRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent8.putExtra("type", "3");
                intent8.putExtra("flag", "novoice");
                intent8.putExtra("rubbishName", "硒鼓墨盒");
                startActivity(intent8);
                break;
            case R.id.rl8:
                Intent intent9 = new Intent(HarmfulRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent9.putExtra("type", "3");
                intent9.putExtra("flag", "novoice");
                intent9.putExtra("rubbishName", "过期药品");
                startActivity(intent9);
                break;
            case R.id.rl9:
                Intent intent10 = new Intent(HarmfulRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent10.putExtra("type", "3");
                intent10.putExtra("flag", "novoice");
                intent10.putExtra("rubbishName", "过期化妆品");
                startActivity(intent10);
                break;
            case R.id.rl10:
                Intent intent11 = new Intent(HarmfulRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent11.putExtra("type", "3");
                intent11.putExtra("flag", "novoice");
                intent11.putExtra("rubbishName", "杀虫剂及包装");
                startActivity(intent11);
                break;
            case R.id.rl11:
                Intent intent12 = new Intent(HarmfulRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent12.putExtra("type", "3");
                intent12.putExtra("flag", "novoice");
                intent12.putExtra("rubbishName", "化学溶剂");
                startActivity(intent12);
                break;
            // Final row and final registered id. The row count of twelve is fixed by the ids
            // listed in initView, not derived from data.
            case R.id.rl12:
                Intent intent13 = new Intent(HarmfulRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent13.putExtra("type", "3");
                intent13.putExtra("flag", "novoice");
                intent13.putExtra("rubbishName", "废弃x光胶片");
                startActivity(intent13);
                break;
        }
    }
}
