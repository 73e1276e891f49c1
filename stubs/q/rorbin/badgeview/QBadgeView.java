package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for QBadgeView (q.rorbin.badgeview, not served by a registry): a red rounded badge with
 * white text, drawn in the target view's overlay at the gravity corner, moved inwards by the
 * offset. A null text (hide) draws nothing; an empty text draws a dot.
 */
public class QBadgeView extends Drawable implements Badge {

    private final DisplayMetrics mMetrics;
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mTarget;
    private String mText;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX, mOffsetY, mPadding;

    public QBadgeView(Context context) {
        mMetrics = context.getResources().getDisplayMetrics();
        mDensity = mMetrics.density;
        mOffsetX = mOffsetY = mPadding = 1 * mDensity;
        mPaint.setTextSize(11 * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (mTarget != null) {
            mTarget.getOverlay().remove(this);
        }
        mTarget = targetView;
        setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
        targetView.getOverlay().add(this);
        targetView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> setBounds(0, 0, r - l, b - t));
        return this;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        mText = badgeText;
        invalidateSelf();
        return this;
    }

    public String getBadgeText() {
        return mText;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? offsetX * mDensity : offsetX;
        mOffsetY = isDpValue ? offsetY * mDensity : offsetY;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? padding * mDensity : padding;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, mMetrics) : size);
        invalidateSelf();
        return this;
    }

    /**
     * The animate flag is ignored here and the badge simply disappears because its text is
     * cleared, unlike QBadgeView, which plays a hide animation when animate is true.
     */
    @Override
    public void hide(boolean animate) {
        setBadgeText(null);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float height = mText.isEmpty() ? 8 * mDensity : fm.descent - fm.ascent + 2 * mPadding;
        float width = Math.max(height, mPaint.measureText(mText) + 2 * mPadding + height / 2);
        int horizontal = Gravity.getAbsoluteGravity(mGravity, mTarget.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? mOffsetX
                : horizontal == Gravity.RIGHT ? getBounds().width() - mOffsetX - width
                : (getBounds().width() - width) / 2;
        float top = vertical == Gravity.TOP ? mOffsetY
                : vertical == Gravity.BOTTOM ? getBounds().height() - mOffsetY - height
                : (getBounds().height() - height) / 2;
        RectF rect = new RectF(left, top, left + width, top + height);
        mPaint.setColor(Color.parseColor("#E84E40"));
        canvas.drawRoundRect(rect, height / 2, height / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawText(mText, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
