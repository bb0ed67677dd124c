/*
 * A mutable holder pairing a per-file flag map with a counter.
 */
package com.test;

import java.io.File;
import java.util.HashMap;

public class FileSelectionState {
    public HashMap<File, Boolean> selectedFiles = new HashMap<>();
    public int count = 0;
}
