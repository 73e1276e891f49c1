package com.qw.curtain.lib;

/**
 * Stand-in for Curtain (com.qw.curtain.lib, not served by a registry): the shown guide, as its
 * click listeners get it.
 */
public interface IGuide {

    void dismissGuide();
}
