package com.gavin.com.library.listener;

import android.view.View;

/**
 * Stand-in for StickyDecoration (com.gavin.com.library, not served by a registry): the group of a
 * list position (null = none) and the view drawn as that group's header.
 */
public interface PowerGroupListener {

    String getGroupName(int position);

    View getGroupView(int position);
}
