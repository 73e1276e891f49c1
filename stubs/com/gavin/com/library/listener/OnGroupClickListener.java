package com.gavin.com.library.listener;

/**
 * Stand-in for StickyDecoration (com.gavin.com.library, not served by a registry): told that a
 * group header was tapped, with the list position and the id of the header's child under the
 * tap (View.NO_ID when none has one).
 */
public interface OnGroupClickListener {

    void onClick(int position, int id);
}
