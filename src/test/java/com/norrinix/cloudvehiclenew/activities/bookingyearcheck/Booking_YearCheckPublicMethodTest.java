package com.norrinix.cloudvehiclenew.activities.bookingyearcheck;

import static org.junit.Assert.assertEquals;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.utils.Common;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The plate and paper types the vehicle screen shows by name are turned back into the ids the booking and the violation query send. */
@RunWith(AppTestRunner.class)
public class Booking_YearCheckPublicMethodTest {
    /**
     * A null context is enough for the two id lookups called here.
     */
    private final Common common = new Common(null);

    @Test
    public void everyShownPlateTypeGoesBackToItsId() {
        // Ids 1 to 8 are the plate types that have names. Each has to come back to the same id
        // through both lookups.
        for (int id = 1; id <= 8; id++) {
            String shown = Booking_YearCheckPublicMethod.PlateTypeInfo(id);
            assertEquals(String.valueOf(id), Booking_YearCheckPublicMethod.PlateTypeId(shown));
            assertEquals(id, common.getPlateTypeId(shown));
        }
        // 9 is past the named range and shows as "". Empty text maps back to 0.
        assertEquals("", Booking_YearCheckPublicMethod.PlateTypeInfo(9));
        assertEquals(0, common.getPlateTypeId(""));
    }

    @Test
    public void theIdentityCardGoesBackToItsId() {
        assertEquals(1, common.getPaperTypeId(Booking_YearCheckPublicMethod.getPaperType(1)));
        // Paper type 0 has no name.
        assertEquals("", Booking_YearCheckPublicMethod.getPaperType(0));
    }
}
