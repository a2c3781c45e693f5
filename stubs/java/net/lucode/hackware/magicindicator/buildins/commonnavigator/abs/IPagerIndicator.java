package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

import java.util.List;

/** Stand-in for MagicIndicator's indicator interface: follows the pager over the titles' text bounds. */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The text bounds of each title, in the navigator's content coordinates. */
    void onPositionDataProvide(List<RectF> titleBounds);
}
