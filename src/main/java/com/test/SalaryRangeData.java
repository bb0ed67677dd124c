/*
 * Supplies salary choices as strings in two forms: a flat list, and a list of groups that lines up
 * with the flat list by index. Group i holds the choices above flat entry i.
 */
package com.test;

import java.util.ArrayList;

/**
 * 职位薪资要求的数据
 */
public class SalaryRangeData {

    /**
     * 获取薪资要求的数据
     *
     * @return 薪资要求数据集合
     */
    public static ArrayList getSalaryRanges() {
        // 26 entries in this order: index 0 is "面议", indexes 1 to 20 run from 1K to 20K in steps
        // of 1K, and the last five jump to 25K, 35K, 50K, 70K and 100K.
        ArrayList mSalaryRangesList = new ArrayList();
        mSalaryRangesList.add("面议");
        mSalaryRangesList.add("1K");
        mSalaryRangesList.add("2K");
        mSalaryRangesList.add("3K");
        mSalaryRangesList.add("4K");
        mSalaryRangesList.add("5K");
        mSalaryRangesList.add("6K");
        mSalaryRangesList.add("7K");
        mSalaryRangesList.add("8K");
        mSalaryRangesList.add("9K");
        mSalaryRangesList.add("10K");
        mSalaryRangesList.add("11K");
        mSalaryRangesList.add("12K");
        mSalaryRangesList.add("13K");
        mSalaryRangesList.add("14K");
        mSalaryRangesList.add("15K");
        mSalaryRangesList.add("16K");
        mSalaryRangesList.add("17K");
        mSalaryRangesList.add("18K");
        mSalaryRangesList.add("19K");
        mSalaryRangesList.add("20K");
        mSalaryRangesList.add("25K");
        mSalaryRangesList.add("35K");
        mSalaryRangesList.add("50K");
        mSalaryRangesList.add("70K");
        mSalaryRangesList.add("100K");
        return mSalaryRangesList;
    }

    /**
     * 获取分组的薪资要求数据
     *
     * @return 薪资要求数据集合
     */
    public static ArrayList<ArrayList<String>> getSalaryRangeGroups() {
        // 26 groups, one for each index of getSalaryRanges, added in numeric order below.
        ArrayList<ArrayList<String>> resultList = new ArrayList<>();
        ArrayList<String> mSalaryList1 = new ArrayList();
        ArrayList<String> mSalaryList2 = new ArrayList();
        ArrayList<String> mSalaryList3 = new ArrayList();
        ArrayList<String> mSalaryList4 = new ArrayList();
        ArrayList<String> mSalaryList5 = new ArrayList();
        ArrayList<String> mSalaryList6 = new ArrayList();
        ArrayList<String> mSalaryList7 = new ArrayList();
        ArrayList<String> mSalaryList8 = new ArrayList();
        ArrayList<String> mSalaryList9 = new ArrayList();
        ArrayList<String> mSalaryList10 = new ArrayList();
        ArrayList<String> mSalaryList11 = new ArrayList();
        ArrayList<String> mSalaryList12 = new ArrayList();
        ArrayList<String> mSalaryList13 = new ArrayList();
        ArrayList<String> mSalaryList14 = new ArrayList();
        ArrayList<String> mSalaryList15 = new ArrayList();
        ArrayList<String> mSalaryList16 = new ArrayList();
        ArrayList<String> mSalaryList17 = new ArrayList();
        ArrayList<String> mSalaryList18 = new ArrayList();
        ArrayList<String> mSalaryList19 = new ArrayList();
        ArrayList<String> mSalaryList20 = new ArrayList();
        ArrayList<String> mSalaryList21 = new ArrayList();
        ArrayList<String> mSalaryList22 = new ArrayList();
        ArrayList<String> mSalaryList23 = new ArrayList();
        ArrayList<String> mSalaryList24 = new ArrayList();
        ArrayList<String> mSalaryList25 = new ArrayList();
        // This group matches the flat list's last entry, 100K, and holds only "100K以上".
        ArrayList<String> mSalaryList26 = new ArrayList(); // 最后一个
        // The first group matches "面议" and holds only that value.
        mSalaryList1.add("面议");
        mSalaryList26.add("100K以上");
        // Each numbered group gets 20 values starting 1K above its flat entry; group 4 at index 3
        // pairs with "3K" and holds 4K to 23K.
        for (int i = 0; i < 20; i++) {
            mSalaryList2.add((i + 2) + "K");
            mSalaryList3.add((i + 3) + "K");
            mSalaryList4.add((i + 4) + "K");
            mSalaryList5.add((i + 5) + "K");
            mSalaryList6.add((i + 6) + "K");
            mSalaryList7.add((i + 7) + "K");
            mSalaryList8.add((i + 8) + "K");
            mSalaryList9.add((i + 9) + "K");
            mSalaryList10.add((i + 10) + "K");
            mSalaryList11.add((i + 11) + "K");
            mSalaryList12.add((i + 12) + "K");
            mSalaryList13.add((i + 13) + "K");
            mSalaryList14.add((i + 14) + "K");
            mSalaryList15.add((i + 15) + "K");
            mSalaryList16.add((i + 16) + "K");
            mSalaryList17.add((i + 17) + "K");
            mSalaryList18.add((i + 18) + "K");
            mSalaryList19.add((i + 19) + "K");
            mSalaryList20.add((i + 20) + "K");
            mSalaryList21.add((i + 21) + "K");

            // These groups pair with 25K, 35K, 50K and 70K, so they start at 26K, 36K, 51K and
            // 71K; group 22 holds 26K to 45K.
            mSalaryList22.add((i + 26) + "K");
            mSalaryList23.add((i + 36) + "K");
            mSalaryList24.add((i + 51) + "K");
            mSalaryList25.add((i + 71) + "K");
        }
        // The order of these adds is the index alignment with getSalaryRanges, so inserting a
        // group here shifts every pairing after it.
        resultList.add(mSalaryList1);
        resultList.add(mSalaryList2);
        resultList.add(mSalaryList3);
        resultList.add(mSalaryList4);
        resultList.add(mSalaryList5);
        resultList.add(mSalaryList6);
        resultList.add(mSalaryList7);
        resultList.add(mSalaryList8);
        resultList.add(mSalaryList9);
        resultList.add(mSalaryList10);
        resultList.add(mSalaryList11);
        resultList.add(mSalaryList12);
        resultList.add(mSalaryList13);
        resultList.add(mSalaryList14);
        resultList.add(mSalaryList15);
        resultList.add(mSalaryList16);
        resultList.add(mSalaryList17);
        resultList.add(mSalaryList18);
        resultList.add(mSalaryList19);
        resultList.add(mSalaryList20);
        resultList.add(mSalaryList21);
        resultList.add(mSalaryList22);
        resultList.add(mSalaryList23);
        resultList.add(mSalaryList24);
        resultList.add(mSalaryList25);
        resultList.add(mSalaryList26);
        return resultList;
    }


}
