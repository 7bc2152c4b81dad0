/*
 * Placeholder Android activity test case with no tests of its own.
 */
package com.pingan.paecss.test;

import android.test.ActivityTestCase;

public class ActivityTest extends ActivityTestCase {}
