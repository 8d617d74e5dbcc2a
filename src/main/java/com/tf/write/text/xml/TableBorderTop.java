/*
 * A resize-type value that names itself TBLRSZ_TOP; the access argument is ignored.
 */
package com.tf.write.text.xml;

class TableBorderTop extends TableResizeType
{

    private TableBorderTop()
    {
        super(null);
    }

    public String toString()
    {
        return "TBLRSZ_TOP";
    }

    TableBorderTop(TableResizeAccess access)
    {
        this();
    }
}
