/*
 * Checks that the weekend date grid makes a cell choosable, by tagging its text view with the date
 * key, only when the server's list holds that day. The server writes dates zero-padded while the
 * grid's keys are not, so the adapter has to match across the two forms.
 */
package com.norrinix.cloudvehiclenew.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.GridView;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.query.WeekendForQueryDateInfoEntity;
import com.norrinix.cloudvehiclenew.utils.CalenderData;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The weekend calendar: a cell can be chosen only when the server's date list holds its day, written with leading zeros. */
@RunWith(AppTestRunner.class)
public class QueryDateAdapterTest {
    @Test
    public void onlyTheServersDatesCanBeChosenWhateverTheirLeadingZeros() {
        CalenderData calendar = new CalenderData();
        ArrayList<String> days = calendar.getCurrentMonth();
        ArrayList<String> dates = calendar.getDateList(days);
        // The first seven grid cells are weekday headings, so a date at list index i sits at grid
        // position i + 7.
        ArrayList<String> grid = new ArrayList<>(Arrays.asList("周日", "周一", "周二", "周三", "周四", "周五", "周六"));
        grid.addAll(days);
        // LocalDate.toString zero-pads month and day, giving something like yyyy-03-05, while the
        // key built below reads yyyy-3-5.
        LocalDate fifth = LocalDate.now().withDayOfMonth(5);
        WeekendForQueryDateInfoEntity served = new WeekendForQueryDateInfoEntity();
        served.setDate(fifth.toString());
        List<WeekendForQueryDateInfoEntity> list = Arrays.asList(served);
        QueryDateAdapter adapter = new QueryDateAdapter(RuntimeEnvironment.getApplication(), grid, list, dates, calendar.getTodayIndex(dates));
        GridView parent = new GridView(RuntimeEnvironment.getApplication());

        String key = fifth.getYear() + "-" + fifth.getMonthValue() + "-5";
        // getDateList must hold the fifth in this unpadded form; the index is not checked before
        // use.
        int cell = dates.indexOf(key);
        assertEquals(key, adapter.getView(cell + 7, null, parent).findViewById(R.id.ItemText).getTag());
        // The sixth is not in the server's list, so its cell gets no tag.
        assertNull(adapter.getView(cell + 8, null, parent).findViewById(R.id.ItemText).getTag());
    }
}
