/*
 * Shows a waste-category screen and turns taps on its back view, its details view and twelve item
 * views into either closing the screen or opening another screen. onClick wraps each tap in an
 * AspectJ join point, fetches the shared SingleClickAspect instance and the method's SingleClick
 * annotation, then passes everything to onClickAdvice. onClickAdvice drops a repeat tap on the
 * same view inside the annotation's interval, records accepted taps in the aspect, and only then
 * calls handleClick. The join point's static part is built during class loading, so it exists
 * before the first tap.
 */
package com.pelrerel.classification.ui.activity.rubbish;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.pelrerel.classification.utils.aop.SingleClickAspect;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OthersRubbishDetailsActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_rubbish_others;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        // Only ids registered here reach onClick; each must also have a case in handleClick, or a
        // tap falls to the default branch and does nothing.
        setOnClickListener(R.id.iv_back, R.id.rl_check_details, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7, R.id.rl8, R.id.rl9, R.id.rl10, R.id.rl11, R.id.rl12);
    }


    /**
     * Nothing to load: the screen's text comes from the layout and from the fixed extras set in
     * handleClick.
     */
    @Override
    protected void initData() {

    }


    /**
     * The SingleClick annotation of onClick, looked up by reflection on the first tap and reused
     * afterward; being static, it is shared by all instances of this activity.
     */
    private static Annotation onClickAnnotation;
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // The join point carries this activity as both this and target and v as its only
            // argument, which onClickAdvice later scans for a View.
            JoinPoint joinPoint = Factory.makeJP(joinPointOnClick, this, this, v);

            // aspectOf returns the single aspect instance, so its last-tap time and id are the
            // same state that other screens using it read and write.
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint= (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                // If onClick is renamed or its parameter changes, getDeclaredMethod throws
                // NoSuchMethodException, which is rethrown unchanged below like any other failure.
                annotation = OthersRubbishDetailsActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }

            onClickAdvice(this, v, joinPoint,aspect,proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow never returns, so this throw is never reached; it lets the catch block
            // end without a return path while the original exception escapes.
            throw sneakyThrow(throwable);
        }

    }

    /**
     * Static description of onClick, filled by initJoinPoints when the class loads.
     */
    private static JoinPoint.StaticPart joinPointOnClick = null;
    // 创建 onClick 方法的连接点静态信息
    private static void initJoinPoints(){
        JoinPoint.StaticPart stp;

        Factory factory = new Factory("OthersRubbishDetailsActivity.java", OthersRubbishDetailsActivity.class);
        // The method name, declaring class, parameter type and name, and return type in these
        // strings must match onClick if its signature changes.
        stp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.pelrerel.classification.ui.activity.rubbish.OthersRubbishDetailsActivity", "android.view.View", "v", "", "void"), 36);
        joinPointOnClick = stp;
    }

    // 在类加载阶段初始化连接点
    static {
        initJoinPoints();
    }

    /**
     * Dispatches on the tapped view's id: the back view closes the screen, the details view opens
     * ClassifiedQueryActivity with rubbishType "3", and each of rl1 to rl12 opens
     * RubbishDetailsActivity with type "4", flag "novoice" and one fixed rubbishName.
     */
    private static final void handleClick(OthersRubbishDetailsActivity theActivity, View v, JoinPoint joinPoint){
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                theActivity.finish();
                break;
            case R.id.rl_check_details:
                intent = new Intent(theActivity, ClassifiedQueryActivity.class);
                intent.putExtra("rubbishType", "3");
                theActivity.startActivity(intent);
                break;
            case R.id.rl1:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "4");
                    intent.putExtra("flag", "novoice");
                // The item cases differ only in this name; adding an item needs a view in the
                // layout, its id in initView and a case like these.
                intent.putExtra("rubbishName", "大骨棒");
                theActivity.startActivity(intent);
                break;
            case R.id.rl2:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "4");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "创可贴");
                theActivity.startActivity(intent);
                break;
            case R.id.rl3:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "4");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "烟蒂");
                theActivity.startActivity(intent);
                break;
            case R.id.rl4:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "4");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "打火机");
                theActivity.startActivity(intent);
                break;
            case R.id.rl5:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "4");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "餐巾纸");
                theActivity.startActivity(intent);
                break;
            case R.id.rl6:                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "4");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "卫生纸");
                theActivity.startActivity(intent);
                break;
            case R.id.rl7:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "4");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "卫生巾");
                theActivity.startActivity(intent);
                break;
            case R.id.rl8:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "4");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "纸尿裤");
                theActivity.startActivity(intent);
                break;
            case R.id.rl9:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "4");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "砖瓦块");
                theActivity.startActivity(intent);
                break;
            case R.id.rl10:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "4");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "陶瓷碎片");
                theActivity.startActivity(intent);
                break;
            case R.id.rl11:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "4");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "废胶带");
                theActivity.startActivity(intent);
                break;
            case R.id.rl12:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "4");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "尘土渣土");
                theActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }



    /**
     * Debounces taps. Example with value() of 500: an accepted tap on rl1 at 10000 ms followed by
     * another rl1 tap at 10300 ms gives 300 < 500 on the same id, so it is dropped; an rl2 tap at
     * 10300 ms passes because the ids differ.
     */
    private static final void onClickAdvice(OthersRubbishDetailsActivity theActivity, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint,SingleClick singleClick){


        Object view = null;
        // Keeps the last View argument; onClick passes only v, so view is v, and a null v leaves
        // view null and nothing runs.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = arg;
            }
        }

        if (view != null) {
            // 最后一次点击时间
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(aspect);
            // 当前的点击时间
            long thisClickTime = Calendar.getInstance().getTimeInMillis();
            // 判断当前点击是否快速
            boolean isFastClick = thisClickTime - lastClickTime < singleClick.value();
            // 是否在同一个View的点击事件中
            boolean isSameViewClick = ((View) view).getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(aspect);
            // Both conditions must hold to drop a tap, so a quick tap on another view, or a later
            // tap on the same view, still goes through.
            if (isFastClick && isSameViewClick) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Time and id are stored only for accepted taps, so a burst of dropped taps is
            // measured from the last accepted one and not from the latest attempt.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(aspect, thisClickTime);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(aspect, ((View) view).getId());
            // 执行代码逻辑
             handleClick(theActivity, v, proceedingJoinPoint);
        }

    }

    // 不声明受检异常而原样重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the type variable lets a checked exception leave without a throws
        // clause; the method always throws and never returns a value.
        throw (T) thrown;
    }

}
