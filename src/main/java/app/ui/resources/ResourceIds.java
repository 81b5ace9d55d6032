/*
 * Declares fixed integer tables for attribute lookup: a large set of int position constants, and a
 * set of int arrays whose entries are read at those positions. The class has no methods, so
 * callers do all the lookups by pairing a position constant with one of the arrays. Each array
 * lists its entries in ascending numeric order. The same entry can sit at different positions in
 * different arrays, so a position constant is meaningful only with the array it was counted
 * against.
 */
package app.ui.resources;

/**
 * Styleable attribute arrays and the indices of single attributes within them.
 */
public final class ResourceIds {
    /**
     * Each of these fields is a compile-time constant, so the Java compiler copies its value into
     * the classes that use it. Changing a value here takes effect there only after those classes
     * are recompiled as well. Values are zero-based positions, and many names share a number; for
     * example, 9 appears here and again at indexT and indexT1.
     */
    public static final int indexA = 9;
    public static final int indexA0 = 0;
    public static final int indexA2 = 4;
    public static final int indexA3 = 1;
    public static final int indexA4 = 53;
    public static final int indexB = 10;
    public static final int indexB0 = 1;
    public static final int indexB1 = 1;
    public static final int indexB2 = 5;
    public static final int indexB3 = 2;
    public static final int indexB4 = 54;
    public static final int indexC = 11;
    public static final int indexC0 = 2;
    public static final int indexC1 = 2;
    public static final int indexC2 = 6;
    public static final int indexC3 = 3;
    public static final int indexC4 = 57;
    public static final int indexD = 12;
    public static final int indexD0 = 3;
    public static final int indexD1 = 3;
    public static final int indexD2 = 7;
    public static final int indexD3 = 4;
    public static final int indexD4 = 58;
    public static final int indexE = 13;
    public static final int indexE0 = 4;
    public static final int indexE1 = 4;
    public static final int indexE2 = 8;
    public static final int indexE3 = 5;
    public static final int indexE4 = 59;
    public static final int indexF = 14;
    public static final int indexF0 = 5;
    public static final int indexF1 = 6;
    public static final int indexF2 = 9;
    public static final int indexF3 = 6;
    public static final int indexF4 = 60;
    public static final int indexG = 15;
    public static final int indexG0 = 6;
    public static final int indexG1 = 7;
    public static final int indexG2 = 10;
    public static final int indexG3 = 7;
    public static final int indexG4 = 61;
    public static final int indexH = 16;
    public static final int indexH1 = 8;
    public static final int indexH2 = 11;
    public static final int indexH3 = 8;
    public static final int indexH4 = 62;
    public static final int indexI = 17;
    /**
     * The 0-suffixed count runs from 0 at indexA0 up to 6 at indexG0, then starts again at 0 here.
     * A position value alone therefore cannot tell which array a constant belongs to, so check how
     * callers pair them before renumbering anything.
     */
    public static final int indexI0 = 0;
    public static final int indexI1 = 9;
    public static final int indexI2 = 12;
    public static final int indexI3 = 9;
    public static final int indexI4 = 63;
    public static final int indexJ0 = 1;
    public static final int indexJ2 = 13;
    public static final int indexJ3 = 10;
    public static final int indexJ4 = 64;
    /**
     * Plain single-letter names also restart here. indexA through indexI run from 9 to 17, while
     * indexK starts again at 0 and climbs to 15 at indexZ.
     */
    public static final int indexK = 0;
    public static final int indexK1 = 0;
    public static final int indexK3 = 11;
    public static final int indexL = 1;
    public static final int indexL0 = 0;
    public static final int indexL1 = 1;
    public static final int indexL2 = 0;
    public static final int indexL3 = 12;
    public static final int indexL4 = 0;
    public static final int indexM = 2;
    public static final int indexM0 = 1;
    public static final int indexM1 = 2;
    public static final int indexM3 = 13;
    public static final int indexM4 = 1;
    public static final int indexN = 3;
    public static final int indexN0 = 2;
    public static final int indexN1 = 3;
    public static final int indexN2 = 0;
    public static final int indexN3 = 14;
    public static final int indexN4 = 2;
    public static final int indexO = 4;
    public static final int indexO1 = 4;
    public static final int indexO3 = 15;
    public static final int indexP = 5;
    public static final int indexP0 = 0;
    public static final int indexP1 = 5;
    public static final int indexP2 = 0;
    public static final int indexP3 = 16;
    public static final int indexQ = 6;
    public static final int indexQ0 = 1;
    public static final int indexQ1 = 6;
    public static final int indexQ2 = 1;
    public static final int indexQ3 = 17;
    public static final int indexR = 7;
    public static final int indexR1 = 7;
    public static final int indexR2 = 2;
    public static final int indexR3 = 18;
    public static final int indexS = 8;
    public static final int indexS0 = 0;
    public static final int indexS1 = 8;
    public static final int indexS2 = 3;
    public static final int indexS3 = 19;
    public static final int indexT = 9;
    public static final int indexT1 = 9;
    public static final int indexT2 = 4;
    public static final int indexT3 = 20;
    public static final int indexU = 10;
    public static final int indexU0 = 0;
    public static final int indexU2 = 5;
    public static final int indexU3 = 21;
    public static final int indexV = 11;
    public static final int indexV0 = 1;
    public static final int indexV1 = 0;
    public static final int indexV2 = 6;
    public static final int indexV3 = 22;
    public static final int indexW = 12;
    public static final int indexW1 = 1;
    public static final int indexW2 = 7;
    public static final int indexW3 = 23;
    public static final int indexX = 13;
    public static final int indexX0 = 0;
    public static final int indexX2 = 8;
    public static final int indexX3 = 24;
    public static final int indexY = 14;
    public static final int indexY0 = 1;
    public static final int indexY1 = 0;
    public static final int indexY2 = 9;
    public static final int indexY3 = 25;
    public static final int indexZ = 15;
    public static final int indexZ0 = 2;
    public static final int indexZ1 = 1;
    public static final int indexZ3 = 26;
    /**
     * From here the 0 family rises roughly one per letter up to 41 at indexLowerY0. Position 41
     * fits only an array with at least 42 entries, such as styleableAttrsJBig (42 entries) or
     * styleableAttrsY3 (65 entries).
     */
    public static final int indexLowerA0 = 16;
    public static final int indexLowerA3 = 0;
    /**
     * The 4 family counts from 27 here up to 64 at indexJ4. Position 64 needs an array of at least
     * 65 entries, and styleableAttrsY3 is the only array in this class that long.
     */
    public static final int indexLowerA4 = 27;
    /**
     * The lower-case plain names restart at 0 several times, here and again at indexLowerK,
     * indexLowerO and indexLowerR. Neighbouring names can therefore hold the same small positions.
     */
    public static final int indexLowerB = 0;
    public static final int indexLowerB0 = 17;
    public static final int indexLowerB1 = 0;
    public static final int indexLowerB2 = 0;
    public static final int indexLowerB3 = 1;
    public static final int indexLowerB4 = 28;
    public static final int indexLowerC = 1;
    public static final int indexLowerC0 = 18;
    public static final int indexLowerC2 = 1;
    public static final int indexLowerC3 = 2;
    public static final int indexLowerC4 = 29;
    public static final int indexLowerD = 2;
    public static final int indexLowerD0 = 19;
    public static final int indexLowerD1 = 0;
    public static final int indexLowerD3 = 3;
    public static final int indexLowerD4 = 30;
    public static final int indexLowerE = 3;
    public static final int indexLowerE0 = 20;
    public static final int indexLowerE1 = 1;
    public static final int indexLowerE2 = 0;
    public static final int indexLowerE3 = 4;
    public static final int indexLowerE4 = 31;
    public static final int indexLowerF = 4;
    public static final int indexLowerF0 = 21;
    public static final int indexLowerF1 = 2;
    public static final int indexLowerF2 = 1;
    public static final int indexLowerF3 = 5;
    public static final int indexLowerF4 = 32;
    public static final int indexLowerG = 5;
    public static final int indexLowerG0 = 22;
    public static final int indexLowerG1 = 3;
    public static final int indexLowerG2 = 2;
    public static final int indexLowerG3 = 6;
    public static final int indexLowerG4 = 33;
    public static final int indexLowerH = 6;
    public static final int indexLowerH0 = 23;
    public static final int indexLowerH1 = 4;
    public static final int indexLowerH3 = 7;
    public static final int indexLowerH4 = 34;
    public static final int indexLowerI = 7;
    public static final int indexLowerI0 = 24;
    public static final int indexLowerI1 = 5;
    public static final int indexLowerI2 = 0;
    public static final int indexLowerI4 = 35;
    public static final int indexLowerJ0 = 25;
    public static final int indexLowerJ1 = 6;
    public static final int indexLowerJ2 = 1;
    public static final int indexLowerJ3 = 0;
    public static final int indexLowerJ4 = 36;
    public static final int indexLowerK = 0;
    public static final int indexLowerK0 = 26;
    public static final int indexLowerK1 = 7;
    public static final int indexLowerK2 = 2;
    public static final int indexLowerK3 = 1;
    public static final int indexLowerK4 = 37;
    public static final int indexLowerL = 1;
    public static final int indexLowerL0 = 27;
    public static final int indexLowerL1 = 8;
    public static final int indexLowerL3 = 2;
    public static final int indexLowerL4 = 38;
    public static final int indexLowerM = 2;
    public static final int indexLowerM0 = 28;
    public static final int indexLowerM1 = 9;
    public static final int indexLowerM2 = 0;
    public static final int indexLowerM3 = 3;
    public static final int indexLowerM4 = 39;
    public static final int indexLowerN0 = 29;
    public static final int indexLowerN1 = 10;
    public static final int indexLowerN2 = 1;
    public static final int indexLowerN3 = 4;
    public static final int indexLowerN4 = 40;
    public static final int indexLowerO = 0;
    public static final int indexLowerO0 = 30;
    public static final int indexLowerO1 = 11;
    public static final int indexLowerO2 = 2;
    public static final int indexLowerO3 = 5;
    public static final int indexLowerO4 = 41;
    public static final int indexLowerP = 1;
    public static final int indexLowerP0 = 31;
    public static final int indexLowerP1 = 12;
    public static final int indexLowerP3 = 6;
    public static final int indexLowerP4 = 42;
    public static final int indexLowerQ0 = 32;
    public static final int indexLowerQ1 = 13;
    public static final int indexLowerQ2 = 0;
    public static final int indexLowerQ3 = 7;
    public static final int indexLowerQ4 = 43;
    public static final int indexLowerR = 0;
    public static final int indexLowerR0 = 33;
    public static final int indexLowerR1 = 14;
    public static final int indexLowerR2 = 1;
    public static final int indexLowerR3 = 8;
    public static final int indexLowerR4 = 44;
    public static final int indexLowerS = 1;
    public static final int indexLowerS0 = 34;
    public static final int indexLowerS1 = 15;
    public static final int indexLowerS2 = 2;
    public static final int indexLowerS3 = 9;
    public static final int indexLowerS4 = 45;
    public static final int indexLowerT = 2;
    public static final int indexLowerT0 = 35;
    public static final int indexLowerT1 = 16;
    public static final int indexLowerT2 = 3;
    public static final int indexLowerT3 = 10;
    public static final int indexLowerT4 = 46;
    public static final int indexLowerU = 3;
    public static final int indexLowerU0 = 36;
    public static final int indexLowerU1 = 19;
    public static final int indexLowerU2 = 4;
    public static final int indexLowerU3 = 12;
    public static final int indexLowerU4 = 47;
    public static final int indexLowerV = 4;
    public static final int indexLowerV0 = 37;
    public static final int indexLowerV1 = 20;
    public static final int indexLowerV3 = 14;
    public static final int indexLowerV4 = 48;
    public static final int indexLowerW = 5;
    public static final int indexLowerW0 = 39;
    public static final int indexLowerW2 = 0;
    public static final int indexLowerW4 = 49;
    public static final int indexLowerX = 6;
    public static final int indexLowerX0 = 40;
    public static final int indexLowerX1 = 0;
    public static final int indexLowerX2 = 1;
    public static final int indexLowerX3 = 0;
    public static final int indexLowerX4 = 50;
    public static final int indexLowerY = 7;
    public static final int indexLowerY0 = 41;
    public static final int indexLowerY1 = 1;
    public static final int indexLowerY2 = 2;
    public static final int indexLowerY4 = 51;
    public static final int indexLowerZ = 8;
    public static final int indexLowerZ1 = 2;
    public static final int indexLowerZ2 = 3;
    public static final int indexLowerZ3 = 0;
    public static final int indexLowerZ4 = 52;
    /**
     * Entries are kept in ascending order, with the smaller values first and the larger ones
     * after. Inserting an entry shifts every later entry up by one place. Any position constant
     * that points past the insertion point in this array must then be raised to match, or lookups
     * will read the neighbouring entry. For example, 2130968946 sits at position 3 here, 9 in
     * styleableAttrsC1, 6 in styleableAttrsZ2 and 1 in styleableAttrsV2.
     */
    public static final int[] styleableAttrsA = { 16842964
        , 16843919
        , 16844096
        , 2130968946
        , 2130968969
        , 2130969212
        , 2130969213
        , 2130969507
        };
    /**
     * This array has three entries, so only positions 0 to 2 are valid. Using a larger constant
     * with it throws ArrayIndexOutOfBoundsException when the read happens.
     */
    public static final int[] styleableAttrsJ = { 2130969208
        , 2130969209
        , 2130969210
        };
    /**
     * Two entries, one from the smaller value range and one from the larger, so positions 0 and 1
     * are valid.
     */
    public static final int[] styleableAttrsN = { 16843072
        , 2130969105 };
    /**
     * Nineteen entries, positions 0 to 18. The value 2130969455 sits at position 17 here, at 37 in
     * styleableAttrsJBig and at 0 in styleableAttrsA2, which shows why a position must stay tied
     * to one array.
     */
    public static final int[] styleableAttrsQ = { 16843039
        , 16843040
        , 16843840
        , 2130968655
        , 2130968670
        , 2130968671
        , 2130968672
        , 2130968673
        , 2130968674
        , 2130968676
        , 2130968677
        , 2130968678
        , 2130969045
        , 2130969362
        , 2130969364
        , 2130969365
        , 2130969368
        , 2130969455
        , 2130969458
        };
    /**
     * Forty-two entries, positions 0 to 41. The first seven come from the smaller value range; its
     * first entry is also first in styleableAttrsH2 and styleableAttrsK4.
     */
    public static final int[] styleableAttrsJBig = { 16842804
        , 16842901
        , 16842904
        , 16842923
        , 16843039
        , 16843087
        , 16843237
        , 2130968741
        , 2130968742
        , 2130968745
        , 2130968746
        , 2130968748
        , 2130968749
        , 2130968750
        , 2130968752
        , 2130968753
        , 2130968754
        , 2130968755
        , 2130968756
        , 2130968757
        , 2130968758
        , 2130968763
        , 2130968764
        , 2130968765
        , 2130968767
        , 2130968782
        , 2130968783
        , 2130968784
        , 2130968785
        , 2130968786
        , 2130968787
        , 2130968788
        , 2130968960
        , 2130969057
        , 2130969072
        , 2130969076
        , 2130969431
        , 2130969455
        , 2130969458
        , 2130969465
        , 2130969608
        , 2130969623
        };
    /**
     * Seven entries. 2130969452 and 2130969476 sit at positions 4 and 6 here, but at 1 and 2 in
     * styleableAttrsW1.
     */
    public static final int[] styleableAttrsZ0 = { 2130968740
        , 2130968759
        , 2130968760
        , 2130968761
        , 2130969452
        , 2130969475
        , 2130969476
        };
    /**
     * Two entries, so positions 0 and 1 are valid.
     */
    public static final int[] styleableAttrsH0 = { 2130968778, 2130968781 };
    public static final int[] styleableAttrsK0 = { 2130968779
        , 2130969264
        , 2130969453
        };
    /**
     * This array and styleableAttrsR0 share their first entry, so position 0 reads the same value
     * from either one. Position 1 is valid only here, because styleableAttrsR0 holds a single
     * entry.
     */
    public static final int[] styleableAttrsO0 = { 2130968668, 2130968669 };
    public static final int[] styleableAttrsR0 = { 2130968668 };
    public static final int[] styleableAttrsT0 = { 2130969122
        , 2130969216
        };
    /**
     * Three entries: two from the smaller range and one from the larger, in ascending order.
     */
    public static final int[] styleableAttrsW0 = { 16843017
        , 16843264
        , 2130969042
        };
    /**
     * A single entry, so 0 is its only valid position.
     */
    public static final int[] styleableAttrsA1 = { 16843296 };
    /**
     * Twenty-one entries, positions 0 to 20. Its positions 1 to 4 hold the same four values that
     * start styleableAttrsJ1 at positions 0 to 3.
     */
    public static final int[] styleableAttrsC1 = { 16842964
        , 16843191
        , 16843192
        , 16843193
        , 16843194
        , 16843237
        , 2130968655
        , 2130968656
        , 2130968875
        , 2130968946
        , 2130969071
        , 2130969073
        , 2130969074
        , 2130969075
        , 2130969077
        , 2130969078
        , 2130969431
        , 2130969455
        , 2130969458
        , 2130969509
        , 2130969510
        };
    public static final int[] styleableAttrsW1 = { 2130968739
        , 2130969452
        , 2130969476
        };
    /**
     * Ten entries, positions 0 to 9, with only the first from the smaller range.
     */
    public static final int[] styleableAttrsA1Big = { 16843277
        , 2130968900
        , 2130968901
        , 2130968902
        , 2130968903
        , 2130969349
        , 2130969414
        , 2130969729
        , 2130969730
        , 2130969731
        };
    /**
     * Ten entries. Its last value, 2130969128, also sits at position 11 of styleableAttrsV2.
     */
    public static final int[] styleableAttrsJ1 = { 16843191
        , 16843192
        , 16843193
        , 16843194
        , 2130969103
        , 2130969115
        , 2130969116
        , 2130969123
        , 2130969124
        , 2130969128
        };
    /**
     * This array and styleableAttrsX1 hold the same two values in the same order, but they are
     * separate array objects. Writing into an element of one leaves the other unchanged.
     */
    public static final int[] styleableAttrsU1 = { 2130968714, 2130969698 };
    public static final int[] styleableAttrsX1 = { 2130968714, 2130969698 };
    /**
     * These two values also appear as an adjacent pair in several longer arrays: at positions 17
     * and 18 in styleableAttrsQ and styleableAttrsC1, at 37 and 38 in styleableAttrsJBig, and at
     * 55 and 56 in styleableAttrsY3.
     */
    public static final int[] styleableAttrsA2 = { 2130969455, 2130969458 };
    /**
     * This array and styleableAttrsH2 differ only in their first entry. Their entries at positions
     * 1 and 2 are equal.
     */
    public static final int[] styleableAttrsD2 = { 16843958
        , 16844159
        , 2130969215
        };
    public static final int[] styleableAttrsH2 = { 16842804
        , 16844159
        , 2130969215
        };
    public static final int[] styleableAttrsL2 = { 2130969343
        , 2130969518
        , 2130969650
        };
    /**
     * Five entries. 2130969455 is at position 4 here, without the 2130969458 that follows it in
     * most other arrays.
     */
    public static final int[] styleableAttrsP2 = { 16843093
        , 16843097
        , 16843173
        , 2130969235
        , 2130969455
        };
    /**
     * Fourteen entries, positions 0 to 13, all from the larger value range.
     */
    public static final int[] styleableAttrsV2 = { 2130968655
        , 2130968946
        , 2130969101
        , 2130969102
        , 2130969107
        , 2130969108
        , 2130969112
        , 2130969113
        , 2130969114
        , 2130969126
        , 2130969127
        , 2130969128
        , 2130969137
        , 2130969285
        };
    /**
     * A single entry, the same value found at position 1 of styleableAttrsK0.
     */
    public static final int[] styleableAttrsK2 = { 2130969264 };
    /**
     * A single entry, so 0 is its only valid position.
     */
    public static final int[] styleableAttrsM2 = { 2130968675 };
    /**
     * Ten ascending entries. The value skipped between the fifth and sixth entries, 2130968875, is
     * held at position 8 of styleableAttrsC1.
     */
    public static final int[] styleableAttrsO2 = { 2130968870
        , 2130968871
        , 2130968872
        , 2130968873
        , 2130968874
        , 2130968876
        , 2130968877
        , 2130968878
        , 2130968879
        , 2130968880
        };
    /**
     * Eight entries, positions 0 to 7, with only the first from the smaller range.
     */
    public static final int[] styleableAttrsZ2 = { 16843039
        , 2130968612
        , 2130968630
        , 2130968652
        , 2130968655
        , 2130968656
        , 2130968946
        , 2130969274
        };
    /**
     * Sixteen entries, positions 0 to 15. The first twelve come from the smaller range, more than
     * in any other array here.
     */
    public static final int[] styleableAttrsI3 = { 16842901
        , 16842902
        , 16842903
        , 16842904
        , 16842906
        , 16842907
        , 16843105
        , 16843106
        , 16843107
        , 16843108
        , 16843692
        , 16844165
        , 2130969030
        , 2130969039
        , 2130969563
        , 2130969618
        };
    /**
     * A single entry, so 0 is its only valid position.
     */
    public static final int[] styleableAttrsW3 = { 2130969613 };
    /**
     * Sixty-five entries, positions 0 to 64. This is the longest array here and the only one able
     * to take every index constant, whose values reach 64.
     */
    public static final int[] styleableAttrsY3 = { 16842766
        , 16842906
        , 16843039
        , 16843071
        , 16843088
        , 2130968689
        , 2130968690
        , 2130968691
        , 2130968692
        , 2130968693
        , 2130968694
        , 2130968695
        , 2130968696
        , 2130968697
        , 2130968698
        , 2130968699
        , 2130968881
        , 2130968882
        , 2130968883
        , 2130968884
        , 2130968885
        , 2130968886
        , 2130968952
        , 2130968953
        , 2130968954
        , 2130968955
        , 2130968956
        , 2130968957
        , 2130968961
        , 2130968962
        , 2130968963
        , 2130968964
        , 2130968965
        , 2130968966
        , 2130968967
        , 2130968970
        , 2130969052
        , 2130969053
        , 2130969054
        , 2130969055
        , 2130969062
        , 2130969063
        , 2130969064
        , 2130969065
        , 2130969372
        , 2130969373
        , 2130969374
        , 2130969375
        , 2130969376
        , 2130969385
        , 2130969386
        , 2130969387
        , 2130969397
        , 2130969398
        , 2130969399
        , 2130969455
        , 2130969458
        , 2130969495
        , 2130969496
        , 2130969497
        , 2130969498
        , 2130969499
        , 2130969522
        , 2130969523
        , 2130969524
        };
    /**
     * Three entries. Its first value is also the first entry of styleableAttrsH2 and
     * styleableAttrsJBig.
     */
    public static final int[] styleableAttrsK4 = { 16842804
        , 2130968958
        , 2130968959
        };
}
