/*
 * Shows a fixed screen for one waste category and routes taps on its fourteen clickable views: the
 * back icon closes it, the check-details row opens ClassifiedQueryActivity with a category code,
 * and each of twelve item rows opens RubbishDetailsActivity for one named item. initView registers
 * the click targets and onClick dispatches on the tapped view's id, so the two id lists must stay
 * in step. No state is kept between taps and nothing is loaded, since every item name is a literal
 * in the switch.
 */
package com.pelrerel.classification.ui.activity.rubbish;

import android.content.Intent;
import android.view.View;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.utils.aop.SingleClick;

/**
 * Overrides MyActivity's hooks for layout, view setup and data, and adds no fields of its own.
 */
public class FoodWasteRubbishDetailsActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        // Layout for this page; its views carry the ids that initView registers and onClick
        // switches on.
        return R.layout.activity_rubbish_foodwaste;
    }

    @Override
    protected void initView() {
        // statusBarDarkFont(false) asks for a non-dark status-bar font, and the chain ends with
        // init() to apply it.
        getStatusBarConfig().statusBarDarkFont(false).init();
        // Registers fourteen views: iv_back, rl_check_details and rl1 through rl12. A view left
        // out here never reaches onClick, and an id added here with no matching case does nothing
        // on tap, since the switch has no default.
        setOnClickListener(R.id.iv_back,R.id.rl_check_details,R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7,R.id.rl8,R.id.rl9,R.id.rl10,R.id.rl11,R.id.rl12);
    }

    /**
     * Left empty: every item shown and every name sent comes from the layout and the literals in
     * onClick.
     */
    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Each registered id has exactly one case, and each case ends with break, so a tap starts
        // at most one activity or closes this one.
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes this screen and does not start another activity.
                finish();
                break;
            case R.id.rl_check_details:
                Intent intent1 = new Intent(FoodWasteRubbishDetailsActivity.this, ClassifiedQueryActivity.class);
                // Sends category code "1" as a String under rubbishType. This code is set
                // independently of the type value "2" that the item rows send, so the two are not
                // interchangeable within this class.
                intent1.putExtra("rubbishType","1");
                startActivity(intent1);
                break;
            case R.id.rl1:
                Intent intent2 = new Intent(FoodWasteRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                // Every item row sends the same three String extras: type "2", flag "novoice", and
                // the item's name as rubbishName. Only the name changes between rows; for example,
                // rl1 sends 剩饭剩菜 and rl5 sends 鱼骨鱼刺. A fresh Intent is built for each tap.
                intent2.putExtra("type", "2");
                intent2.putExtra("flag", "novoice");
                intent2.putExtra("rubbishName", "剩饭剩菜");
                startActivity(intent2);
                break;
            case R.id.rl2:
                Intent intent3 = new Intent(FoodWasteRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent3.putExtra("type", "2");
                intent3.putExtra("flag", "novoice");
                intent3.putExtra("rubbishName", "菜根菜叶");
                startActivity(intent3);
                break;
            case R.id.rl3:
                Intent intent4 = new Intent(FoodWasteRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent4.putExtra("type", "2");
                intent4.putExtra("flag", "novoice");
                intent4.putExtra("rubbishName", "果皮");
                startActivity(intent4);
                break;
            case R.id.rl4:
                Intent intent5 = new Intent(FoodWasteRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent5.putExtra("type", "2");
                intent5.putExtra("flag", "novoice");
                intent5.putExtra("rubbishName", "果核");
                startActivity(intent5);
                break;
            case R.id.rl5:
                Intent intent6 = new Intent(FoodWasteRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent6.putExtra("type", "2");
                intent6.putExtra("flag", "novoice");
                intent6.putExtra("rubbishName", "鱼骨鱼刺");
                startActivity(intent6);
                break;
            case R.id.rl6:
                Intent intent7 = new Intent(FoodWasteRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent7.putExtra("type", "2");
                intent7.putExtra("flag", "novoice");
                intent7.putExtra("rubbishName", "肉及内脏");
                startActivity(intent7);
                break;
            case R.id.rl7:
                Intent intent8 = new Intent(FoodWasteRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent8.putExtra("type", "2");
                intent8.putExtra("flag", "novoice");
                intent8.putExtra("rubbishName", "鸡蛋及蛋壳");
                startActivity(intent8);
                break;
            case R.id.rl8:
                Intent intent9 = new Intent(FoodWasteRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent9.putExtra("type", "2");
                intent9.putExtra("flag", "novoice");
                intent9.putExtra("rubbishName", "鸡鸭鹅骨");
                startActivity(intent9);
                break;
            case R.id.rl9:
                Intent intent10 = new Intent(FoodWasteRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent10.putExtra("type", "2");
                intent10.putExtra("flag", "novoice");
                intent10.putExtra("rubbishName", "茶叶渣");
                startActivity(intent10);
                break;
            case R.id.rl10:
                Intent intent11 = new Intent(FoodWasteRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent11.putExtra("type", "2");
                intent11.putExtra("flag", "novoice");
                intent11.putExtra("rubbishName", "残枝落叶");
                startActivity(intent11);
                break;
            case R.id.rl11:
                Intent intent12 = new Intent(FoodWasteRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent12.putExtra("type", "2");
                intent12.putExtra("flag", "novoice");
                intent12.putExtra("rubbishName", "过期食品");
                startActivity(intent12);
                break;
            // Last item row, matching the last id registered in initView. Adding another row needs
            // a new id there and a new case here.
            case R.id.rl12:
                Intent intent13 = new Intent(FoodWasteRubbishDetailsActivity.this, RubbishDetailsActivity.class);
                intent13.putExtra("type", "2");
                intent13.putExtra("flag", "novoice");
                intent13.putExtra("rubbishName", "废弃食用油");
                startActivity(intent13);
                break;
        }
    }
}
