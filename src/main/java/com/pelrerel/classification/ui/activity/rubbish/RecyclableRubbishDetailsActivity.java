/*
 * Shows the recyclable-waste screen and maps taps on a back view, a details view and twelve item
 * views to closing the screen or opening another activity. Each tap enters onClick, which builds
 * an AspectJ join point, gets the shared SingleClickAspect and the cached SingleClick annotation,
 * and calls onClickAdvice. onClickAdvice compares the tap's time and view id with those the aspect
 * holds, drops a fast repeat on the same view, stores accepted taps, and then runs handleClick.
 * The static initializer builds the join point description before any instance can receive a tap.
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

public class RecyclableRubbishDetailsActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_rubbish_recycleable;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        // Every id here needs a matching case in handleClick; an id missing here is never
        // delivered, and one missing there is silently ignored.
        setOnClickListener(R.id.iv_back, R.id.rl_check_details, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7, R.id.rl8, R.id.rl9, R.id.rl10, R.id.rl11, R.id.rl12);
    }


    /**
     * No data to load; what the item screens show is decided by the extras in handleClick.
     */
    @Override
    protected void initData() {

    }

    /**
     * Reflection result for onClick's SingleClick annotation, filled on the first tap and shared
     * by all instances afterward.
     */
    private static Annotation onClickAnnotation;
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // v is the only argument packed into the join point, which is how onClickAdvice later
            // finds the tapped view.
            JoinPoint joinPoint = Factory.makeJP(joinPointOnClick, this, this, v);

            // The single aspect instance holds the last accepted tap's time and id, read and
            // written by every screen that uses it.
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint= (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                // Reflection here breaks with NoSuchMethodException if onClick's signature
                // changes; sneakyThrow rethrows that unchanged.
                annotation = RecyclableRubbishDetailsActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }

            onClickAdvice(this, v, joinPoint,aspect,proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // The throw keyword is never reached because sneakyThrow itself throws the original
            // exception.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static part of the onClick join point, set once by initJoinPoints during class loading.
     */
    private static JoinPoint.StaticPart joinPointOnClick = null;
    // 创建 onClick 方法的连接点静态信息
    private static void initJoinPoints(){
        JoinPoint.StaticPart stp;

        Factory factory = new Factory("RecyclableRubbishDetailsActivity.java", RecyclableRubbishDetailsActivity.class);
        // These strings describe onClick(View v) returning void and must be kept in step with the
        // method's real signature.
        stp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.pelrerel.classification.ui.activity.rubbish.RecyclableRubbishDetailsActivity", "android.view.View", "v", "", "void"), 38);
        joinPointOnClick = stp;
    }

    // 在类加载阶段初始化连接点
    static {
        // Running at class load guarantees joinPointOnClick is set before onClick can use it.
        initJoinPoints();
    }

    /**
     * Back closes the screen; the details view opens ClassifiedQueryActivity with rubbishType "0";
     * rl1 to rl12 open RubbishDetailsActivity with type "1", flag "novoice", an item rubbishName
     * and a displayName group label.
     */
    private static final void handleClick(RecyclableRubbishDetailsActivity theActivity, View v, JoinPoint joinPoint){
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                theActivity.finish();
                break;
            case R.id.rl_check_details:
                intent = new Intent(theActivity, ClassifiedQueryActivity.class);
                intent.putExtra("rubbishType", "0");
                theActivity.startActivity(intent);
                break;
            case R.id.rl1:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "1");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "废报纸");
                // displayName lets several items share one label: rl1, rl2, rl3 and rl9 all send
                // 纸张 while each sends its own rubbishName.
                intent.putExtra("displayName", "纸张");
                theActivity.startActivity(intent);
                break;
            case R.id.rl2:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "1");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "旧书刊");
                intent.putExtra("displayName", "纸张");

                theActivity.startActivity(intent);
                break;
            case R.id.rl3:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "1");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "废纸箱");
                intent.putExtra("displayName", "纸张");

                theActivity.startActivity(intent);
                break;
            case R.id.rl4:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "1");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "废塑料");
                intent.putExtra("displayName", "塑料");
                theActivity.startActivity(intent);
                break;
            case R.id.rl5:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "1");
                    intent.putExtra("flag", "novoice");

                intent.putExtra("rubbishName", "废玻璃");
                intent.putExtra("displayName", "玻璃");
                theActivity.startActivity(intent);
                break;
            case R.id.rl6:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                    // The order of putExtra calls does not matter; each key is read by name on the
                    // receiving side.
                    intent.putExtra("flag", "novoice");

                intent.putExtra("type", "1");
                intent.putExtra("rubbishName", "废金属");
                intent.putExtra("displayName", "金属");
                theActivity.startActivity(intent);
                break;
            case R.id.rl7:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "1");
                    intent.putExtra("flag", "novoice");
                    // Putting the same key twice keeps only the later value, so this intent
                    // carries one flag extra, the same as the other cases.
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "废旧纺织物");
                intent.putExtra("displayName", "丝物");

                theActivity.startActivity(intent);
                break;
            case R.id.rl8:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "1");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "废弃电器");
                intent.putExtra("displayName", "电子垃圾");
                theActivity.startActivity(intent);
                break;
            case R.id.rl9:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "1");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "废弃包装盒");
                intent.putExtra("displayName", "纸张");
                theActivity.startActivity(intent);
                break;
            case R.id.rl10:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "1");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "废旧书包");
                intent.putExtra("displayName", "丝物");
                theActivity.startActivity(intent);
                break;
            case R.id.rl11:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "1");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "旧毛绒玩具");
                intent.putExtra("displayName", "丝物");
                theActivity.startActivity(intent);
                break;
            case R.id.rl12:
                intent = new Intent(theActivity, RubbishDetailsActivity.class);
                intent.putExtra("type", "1");
                    intent.putExtra("flag", "novoice");
                intent.putExtra("rubbishName", "废弃电子产品");
                intent.putExtra("displayName", "电子垃圾");
                theActivity.startActivity(intent);
                break;
            // Any id that reaches here has no action, so the tap is accepted by the debounce but
            // nothing happens.
            default:
                break;
        }
    }



    /**
     * Example with value() of 500: after an accepted tap on rl4 at 20000 ms, another rl4 tap at
     * 20200 ms gives 200 < 500 on the same id and is dropped; the same tap at 20600 ms gives 600
     * and is handled, storing 20600.
     */
    private static final void onClickAdvice(RecyclableRubbishDetailsActivity theActivity, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick){


        Object view = null;
        // If several View arguments were present the last would win; onClick passes only v, so a
        // null v means no action at all.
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
            // A tap is dropped only when it is both inside the interval and on the same view id as
            // the last accepted tap.
            if (isFastClick && isSameViewClick) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Storing before handleClick means the new time and id are already recorded even if
            // handleClick then throws.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(aspect, thisClickTime);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(aspect, ((View) view).getId());
            // 执行代码逻辑
            handleClick(theActivity, v, proceedingJoinPoint);
        }

    }

    // 不声明受检异常而原样重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to T hides a checked exception from the signature; the call always ends in a
        // throw.
        throw (T) thrown;
    }

}
