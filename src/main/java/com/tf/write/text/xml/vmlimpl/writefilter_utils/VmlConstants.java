/*
 * Declares integer codes named CODE_n, and every one holds exactly the value n. As fields of an
 * interface they are implicitly public, static and final, and a class that implements the
 * interface can use them unqualified. They are compile-time constants, so their values are copied
 * into the classes that read them, and a changed value reaches those classes only when they are
 * recompiled.
 */
package com.tf.write.text.xml.vmlimpl.writefilter_utils;

/**
 *
 * Vml와 연관된 상수
 */
public interface VmlConstants {
        
        /**
         * Each is a constant expression, and no two share a value, so any set of them can serve
         * together as case labels in one switch on an int.
         */
        public static final int CODE_0 = 0; 
        public static final int CODE_1 = 1; 
        public static final int CODE_2 = 2; 
        public static final int CODE_3 = 3; 
        public static final int CODE_4 = 4; 
        public static final int CODE_5 = 5; 
        public static final int CODE_6 = 6; 
        public static final int CODE_7 = 7; 
        public static final int CODE_8 = 8; 
        public static final int CODE_9 = 9;
        public static final int CODE_10 = 10;
        public static final int CODE_11 = 11;
        public static final int CODE_12 = 12; 
        public static final int CODE_13 = 13; 
        public static final int CODE_14 = 14; 
        public static final int CODE_15 = 15; 
        public static final int CODE_16 = 16;
        public static final int CODE_17 = 17;
        public static final int CODE_18 = 18; 
        public static final int CODE_19 = 19; 
        public static final int CODE_20 = 20; 
        public static final int CODE_21 = 21; 
        public static final int CODE_22 = 22;
        public static final int CODE_23 = 23;
        public static final int CODE_24 = 24; 
        public static final int CODE_25 = 25; 
        public static final int CODE_26 = 26; 
        public static final int CODE_27 = 27; 
        public static final int CODE_28 = 28;
        public static final int CODE_29 = 29;
        public static final int CODE_30 = 30; 
        public static final int CODE_31 = 31; 
        /**
         * Values jump from 31 to 41 here; no constant in this interface has a value from 32
         * through 40.
         */
        public static final int CODE_41 = 41; 
        public static final int CODE_42 = 42; 
        public static final int CODE_43 = 43;
        public static final int CODE_44 = 44;
        public static final int CODE_45 = 45; 
        public static final int CODE_46 = 46; 
        public static final int CODE_47 = 47; 
        public static final int CODE_48 = 48; 
        public static final int CODE_49 = 49; 
        public static final int CODE_50 = 50; 
        public static final int CODE_51 = 51; 
        public static final int CODE_52 = 52; 
        public static final int CODE_53 = 53; 
        public static final int CODE_54 = 54; 
        public static final int CODE_55 = 55; 
        public static final int CODE_56 = 56; 
        public static final int CODE_57 = 57; 
        public static final int CODE_58 = 58; 
        public static final int CODE_59 = 59; 
        public static final int CODE_60 = 60; 
        public static final int CODE_61 = 61; 
        public static final int CODE_62 = 62; 
        public static final int CODE_63 = 63; 
        public static final int CODE_64 = 64; 
        public static final int CODE_65 = 65; 
        public static final int CODE_66 = 66; 
        public static final int CODE_67 = 67; 
        public static final int CODE_68 = 68; 
        public static final int CODE_69 = 69; 
        public static final int CODE_70 = 70; 
        public static final int CODE_71 = 71; 
        public static final int CODE_72 = 72; 
        public static final int CODE_73 = 73; 
        public static final int CODE_74 = 74; 
        public static final int CODE_75 = 75; 
        public static final int CODE_76 = 76; 
        public static final int CODE_77 = 77; 
        public static final int CODE_78 = 78; 
        public static final int CODE_79 = 79; 
        public static final int CODE_80 = 80; 
        public static final int CODE_81 = 81; 
        public static final int CODE_82 = 82; 
        public static final int CODE_83 = 83; 
        public static final int CODE_84 = 84; 
        public static final int CODE_85 = 85; 
        public static final int CODE_86 = 86; 
        public static final int CODE_87 = 87; 
        public static final int CODE_88 = 88; 
        public static final int CODE_89 = 89; 
        public static final int CODE_90 = 90; 
        public static final int CODE_91 = 91; 
        public static final int CODE_92 = 92; 
        public static final int CODE_93 = 93; 
        public static final int CODE_94 = 94; 
        public static final int CODE_95 = 95; 
        public static final int CODE_96 = 96; 
        public static final int CODE_97 = 97; 
        public static final int CODE_98 = 98; 
        public static final int CODE_99 = 99; 
     
        /**
         * Blank lines split the list at 100, 150, 160 and 176; the grouping has no effect on the
         * values.
         */
        public static final int CODE_100 = 100; 
        public static final int CODE_101 = 101; 
        public static final int CODE_102 = 102; 
        public static final int CODE_103 = 103; 
        public static final int CODE_104 = 104;
        public static final int CODE_105 = 105;
        public static final int CODE_106 = 106; 
        public static final int CODE_107 = 107; 
        public static final int CODE_108 = 108; 
        public static final int CODE_109 = 109; 
        public static final int CODE_110 = 110;
        public static final int CODE_111 = 111;
        public static final int CODE_112 = 112; 
        public static final int CODE_113 = 113; 
        public static final int CODE_114 = 114; 
        public static final int CODE_115 = 115; 
        public static final int CODE_116 = 116; 
        public static final int CODE_117 = 117; 
        public static final int CODE_118 = 118; 
        public static final int CODE_119 = 119; 
        public static final int CODE_120 = 120; 
        public static final int CODE_121 = 121; 
        public static final int CODE_122 = 122; 
        public static final int CODE_123 = 123; 
        public static final int CODE_124 = 124; 
        public static final int CODE_125 = 125; 
        public static final int CODE_126 = 126; 
        public static final int CODE_127 = 127; 
        public static final int CODE_128 = 128; 
        public static final int CODE_129 = 129; 
        public static final int CODE_130 = 130; 
        public static final int CODE_131 = 131; 
        public static final int CODE_132 = 132; 
        public static final int CODE_133 = 133; 
        public static final int CODE_134 = 134; 
        public static final int CODE_135 = 135; 
        public static final int CODE_136 = 136; 
        public static final int CODE_137 = 137; 
        public static final int CODE_138 = 138; 
        public static final int CODE_139 = 139; 
        public static final int CODE_140 = 140; 
        public static final int CODE_141 = 141; 
        public static final int CODE_142 = 142; 
        public static final int CODE_143 = 143; 
        public static final int CODE_144 = 144; 
        public static final int CODE_145 = 145; 
        public static final int CODE_146 = 146; 
        public static final int CODE_147 = 147; 
        public static final int CODE_148 = 148; 
        public static final int CODE_149 = 149; 
     
        public static final int CODE_150 = 150; 
        public static final int CODE_151 = 151; 
        public static final int CODE_152 = 152; 
        public static final int CODE_153 = 153; 
        public static final int CODE_154 = 154; 
        public static final int CODE_155 = 155; 
        public static final int CODE_156 = 156; 
        public static final int CODE_157 = 157; 
        public static final int CODE_158 = 158; 
        public static final int CODE_159 = 159; 
     
        public static final int CODE_160 = 160; 
        public static final int CODE_161 = 161; 
        public static final int CODE_162 = 162; 
        public static final int CODE_163 = 163; 
        public static final int CODE_164 = 164; 
        public static final int CODE_165 = 165; 
        public static final int CODE_166 = 166; 
        public static final int CODE_167 = 167; 
        public static final int CODE_168 = 168; 
        public static final int CODE_169 = 169; 
        public static final int CODE_170 = 170;
        public static final int CODE_171 = 171;
        public static final int CODE_172 = 172; 
        public static final int CODE_173 = 173; 
        public static final int CODE_174 = 174; 
        public static final int CODE_175 = 175; 

        public static final int CODE_176 = 176; 
        public static final int CODE_177 = 177; 
        public static final int CODE_178 = 178; 
        public static final int CODE_179 = 179; 
        public static final int CODE_180 = 180; 
        public static final int CODE_181 = 181; 
        public static final int CODE_182 = 182; 
        public static final int CODE_183 = 183;         
        public static final int CODE_184 = 184; 
        public static final int CODE_185 = 185; 
        public static final int CODE_186 = 186; 
        public static final int CODE_187 = 187; 
        public static final int CODE_188 = 188;         
        /**
         * After 188 the values jump to 201 and 202, so nothing here has a value from 189 through
         * 200.
         */
        public static final int CODE_201 = 201;
        public static final int CODE_202 = 202;
    
    
}
