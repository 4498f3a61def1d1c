/*
 * Describes the payout table by its name, a single INTEGER Id column and its CREATE statement,
 * plus a holder object whose id string is set only through getPayout.
 */
package rallenia.scratchandwin.scratchcashwinscratch;

 public class payouts {

    public static final String TABLE_NAME = "_PayOutransaction";

    public static final String COLUMN_ID = "Id";

    private String id;

    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + COLUMN_ID + " INTEGER "
                    + ")";


    public static payouts getPayout(String id) {

        payouts p = new payouts();
        p.id=id;
        return p;
    }


    public  String getId() {
        return id;
    }
}
