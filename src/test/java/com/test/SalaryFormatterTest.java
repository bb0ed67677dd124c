/*
 * Pins SalaryFormatter.formatSalary(max, min): ("30","10") gives 10K-30K, the top value 99999999
 * gives 面议 with minimum 0, 100K-100K以上 with 100, and null with 50; a null maximum or empty minimum
 * counts as open-ended.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SalaryFormatterTest {

    @Test
    public void formatsRangeNegotiableAndTopBand() {
        assertEquals("10K-30K", SalaryFormatter.formatSalary("30", "10"));
        assertEquals("面议", SalaryFormatter.formatSalary("99999999", "0"));
        assertEquals("100K-100K以上", SalaryFormatter.formatSalary("99999999", "100"));
        assertNull(SalaryFormatter.formatSalary("99999999", "50"));
    }

    @Test
    public void emptyValuesCountAsOpenEnded() {
        assertEquals("面议", SalaryFormatter.formatSalary(null, "null"));
        assertEquals("0K-20K", SalaryFormatter.formatSalary("20", ""));
    }
}
