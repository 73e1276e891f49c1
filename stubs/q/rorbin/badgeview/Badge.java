package q.rorbin.badgeview;

import android.view.View;

/**
 * Stand-in for QBadgeView (q.rorbin.badgeview, not served by a registry): a badge bound to a
 * target view, showing a text at one of its corners.
 */
public interface Badge {

    Badge bindTarget(View targetView);

    Badge setBadgeText(String badgeText);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    void hide(boolean animate);
}
