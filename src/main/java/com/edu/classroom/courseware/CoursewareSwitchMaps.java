/*
 * Lookup tables that map the ordinal of each FileSource and FileContent constant to a small case
 * number starting at 1, so a switch can use fixed integer labels. For example, the entry at
 * ContentBlank.ordinal() holds 2. Any constant that is not listed keeps 0, which matches no case
 * label.
 */
package com.edu.classroom.courseware;

import edu.drariza.page.FileContent;
import edu.drariza.page.FileSource;

public final class CoursewareSwitchMaps {
    public static final int[] $SwitchMap$edu$classroom$page$FileSource = new int[FileSource.values().length];
    public static final int[] $SwitchMap$edu$classroom$page$FileContent;

    static {
        $SwitchMap$edu$classroom$page$FileSource[FileSource.SourceInsert.ordinal()] = 1;
        $SwitchMap$edu$classroom$page$FileSource[FileSource.SourceCopy.ordinal()] = 2;
        // This array is allocated in the static block, after the FileSource entries, because the
        // field is declared without an initializer.
        $SwitchMap$edu$classroom$page$FileContent = new int[FileContent.values().length];
        $SwitchMap$edu$classroom$page$FileContent[FileContent.ContentOrigin.ordinal()] = 1;
        $SwitchMap$edu$classroom$page$FileContent[FileContent.ContentBlank.ordinal()] = 2;
        $SwitchMap$edu$classroom$page$FileContent[FileContent.ContentRest.ordinal()] = 3;
    }
}
