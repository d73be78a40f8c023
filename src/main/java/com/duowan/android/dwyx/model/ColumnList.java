package com.duowan.android.dwyx.model;

import java.util.List;

/**
 * The columns of the news or gallery part.
 */
public class ColumnList {
    private List<Column> columnList;

    public List<Column> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<Column> columnList) {
        this.columnList = columnList;
    }
}
