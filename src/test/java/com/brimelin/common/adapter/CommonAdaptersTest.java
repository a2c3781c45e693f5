/*
 * Checks the selection rules of the common tag and money adapters by binding each to a real
 * RecyclerView in a Robolectric activity and clicking the rendered cells. The tests assert both
 * the bean's select flag and the cell view's selected state, so an adapter must update the data
 * and also refresh its rows. The age tests check that one tag stays exclusive with the others. The
 * classify tests check a cap of four selections, counting beans that arrive already selected.
 */
package com.brimelin.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brimelin.common.R;
import com.brimelin.common.bean.ClassifyBean;
import com.brimelin.common.bean.SelectMoneyBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CommonAdaptersTest {
    private Activity mActivity;
    private RecyclerView mRecyclerView;

    @Before
    public void setUp() {
        mActivity = Robolectric.setupActivity(Activity.class);
        mRecyclerView = new RecyclerView(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mActivity.setContentView(mRecyclerView);
    }

    private TextView cell(int position, int id) {
        // Layout is pending after setData or a click, and findViewHolderForAdapterPosition returns
        // null for rows not yet laid out.
        ShadowLooper.idleMainLooper();
        return mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static List<ClassifyBean> tags(int count) {
        List<ClassifyBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Ids and names follow the index: bean i has id i and name "tag" + i.
            list.add(new ClassifyBean(i, "tag" + i));
        }
        return list;
    }

    @Test
    public void unlimitedAgeClearsTheOthersAndAnyOtherClearsUnlimited() {
        SelectAgeAdapter adapter = new SelectAgeAdapter(mActivity);
        mRecyclerView.setAdapter(adapter);
        List<ClassifyBean> ages = tags(3);
        adapter.setData(ages);
        cell(1, R.id.tv_select_classify).performClick();
        cell(2, R.id.tv_select_classify).performClick();
        assertTrue(ages.get(1).isSelect() && ages.get(2).isSelect());
        // Picking position 0 (tag0) clears the other two beans and their cells.
        cell(0, R.id.tv_select_classify).performClick();
        assertTrue(ages.get(0).isSelect());
        assertFalse(ages.get(1).isSelect() || ages.get(2).isSelect());
        assertFalse(cell(1, R.id.tv_select_classify).isSelected());
        // Picking another tag afterwards clears position 0 again.
        cell(2, R.id.tv_select_classify).performClick();
        assertFalse(ages.get(0).isSelect());
        assertFalse(cell(0, R.id.tv_select_classify).isSelected());
        assertTrue(ages.get(2).isSelect());
    }

    @Test
    public void anotherAgeAfterNewDataPickedOnceUnlimitedWasPicked() {
        SelectAgeAdapter adapter = new SelectAgeAdapter(mActivity);
        mRecyclerView.setAdapter(adapter);
        List<ClassifyBean> ages = tags(3);
        // Reversing puts tag0 at position 2, so the click below picks it from the last row.
        Collections.reverse(ages);
        adapter.setData(ages);
        cell(2, R.id.tv_select_classify).performClick();
        List<ClassifyBean> shorter = tags(2);
        // After a fresh, shorter list, a click on another tag must still select it; the selection
        // made on the old list must not block it.
        adapter.setData(shorter);
        cell(1, R.id.tv_select_classify).performClick();
        assertTrue(shorter.get(1).isSelect());
    }

    @Test
    public void tagsSelectedInTheDataShowAndCountTowardsTheFour() {
        ClassifyAdapter hot = new ClassifyAdapter(mActivity);
        ClassifyNearAdapter near = new ClassifyNearAdapter(mActivity);
        // Both classify adapters get four preselected beans, and a fifth click must be refused.
        fourGivenSelections(hot, hot::setData);
        fourGivenSelections(near, near::setData);
    }

    private void fourGivenSelections(RecyclerView.Adapter adapter, Consumer<List<ClassifyBean>> setData) {
        mRecyclerView.setAdapter(adapter);
        List<ClassifyBean> list = tags(5);
        for (int i = 0; i < 4; i++) {
            list.get(i).setSelect(true);
        }
        setData.accept(list);
        // A preselected bean shows as selected without any click.
        assertTrue(cell(0, R.id.tv_select_classify).isSelected());
        cell(4, R.id.tv_select_classify).performClick();
        assertFalse(list.get(4).isSelect());
    }

    @Test
    public void atMostFourTags() {
        ClassifyAdapter adapter = new ClassifyAdapter(mActivity);
        mRecyclerView.setAdapter(adapter);
        List<ClassifyBean> list = tags(5);
        adapter.setData(list);
        for (int i = 0; i < 4; i++) {
            cell(i, R.id.tv_select_classify).performClick();
        }
        cell(4, R.id.tv_select_classify).performClick();
        // The fifth selection is refused with this toast, and the bean stays unselected.
        assertEquals("最多只能选择4个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(list.get(4).isSelect());
        cell(1, R.id.tv_select_classify).performClick();
        // Clicking a selected tag deselects it, which frees a slot for the fifth.
        assertFalse(list.get(1).isSelect());
        cell(4, R.id.tv_select_classify).performClick();
        assertTrue(list.get(4).isSelect());
        assertTrue(cell(4, R.id.tv_select_classify).isSelected());
    }

    @Test
    public void theDefaultSelectionIsHighlighted() {
        int red = ContextCompat.getColor(mActivity, R.color.red_new);
        int grey = ContextCompat.getColor(mActivity, R.color.grey1);
        SelectMoneyAdapter money = new SelectMoneyAdapter();
        mRecyclerView.setAdapter(money);
        money.setNewData(new ArrayList<>(Arrays.asList(new SelectMoneyBean("1", "50", "2500"), new SelectMoneyBean("2", "100", "5000"))));
        // Position 0 is made the default after the data is set.
        money.setDefSelect(0);
        assertEquals("50", cell(0, R.id.tv_select_money).getText().toString());
        // The default shows in red_new and the others in grey1.
        assertEquals(red, cell(0, R.id.tv_select_money).getCurrentTextColor());
        assertEquals(grey, cell(1, R.id.tv_select_money).getCurrentTextColor());
    }
}
