/*
 * Runs Splash_screen's start-up sync against SyncServer, reached through its CONNECT proxy, then
 * reads the database and the toasts. Each test starts from a fresh database whose last-update date
 * is ASSET_DATE, and checks whether the sync moved that date: the tests expect it to move only
 * after a kirtan answer that carries rows and date_pushed. Any server a test builds is stopped in
 * tearDown, which also undoes the proxy setting before the next test.
 */
package com.jalnelix.kirtanamrut;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import sync.SyncServer;

import static org.junit.Assert.assertEquals;

/** The data sync that Splash_screen runs at start, against the stub server on this machine. */
// The JDK's TLS reaches the stand-in; Conscrypt as first provider breaks the JDK's TLS set-up.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * The last-update date the database holds before any sync; a test sees that the sync advanced
     * it when getLastUpdateOn no longer equals this.
     */
    private static final String ASSET_DATE = "2024-01-01 00:00:00";
    private SyncServer server;
    private MyDatabase db;

    @Before
    public void setUp() {
        Host.freshStart();
        db = new MyDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The unreachable-server test never calls serve, so server stays null there.
        if (server != null) {
            server.stop();
        }
        Host.noProxy();
    }

    /**
     * Port 0 lets the proxy take a free port, and clientSocketFactory trusts only the certificate
     * keytool made for this server, so the app's https reaches the stub.
     */
    private void serve(Path rows) throws Exception {
        server = SyncServer.start(0, rows);
        Host.proxyTo(server.port(), server.clientSocketFactory());
    }

    private static void startSplash() {
        Robolectric.buildActivity(Splash_screen.class).setup();
    }

    private String one(String sql) {
        return DatabaseUtils.stringForQuery(db.getReadableDatabase(), sql, null);
    }

    private long count(String table) {
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table);
    }

    @Test
    public void firstStartAppliesTheServerRowsAndTheNextFindsNoUpdates() throws Exception {
        serve(Paths.get("stubs/sync/rows.tsv"));
        startSplash();
        // The date changes only once the kirtan answer's date_pushed has been stored; date_pushed
        // is the newest date_created or date_updated among the file's rows.
        Host.loopUntil(() -> !ASSET_DATE.equals(db.getLastUpdateOn()), 10000);

        assertEquals("2025-03-02 10:00:00", db.getLastUpdateOn());
        // getCategory's status counts the changed rows of all six groups, so three rows in those
        // groups were newer than ASSET_DATE.
        assertEquals("3 updates", ShadowToast.getTextOfLatestToast());
        assertEquals("Dhun", one("select en_name from category where cat_id = '3'"));
        assertEquals("Premanand Swami (Premsakhi)", one("select en_name from santo where sant_id = '32'"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "Festival", "fest_id = '12'"));
        assertEquals("Jay Sadguru Swami 1/1 (No.9)", one("select en_name from kirtan where kirtan_id = '11700'"));
        assertEquals("Jay Sadguru Swami", one("select en_name from pad where pad_id = '9'"));
        long kirtans = count("kirtan"), categories = count("category");

        // The second start syncs from the stored newest date, and changedRows keeps only dates
        // strictly after it, so both answers are the "no updates" status.
        int toasts = ShadowToast.shownToastCount();
        startSplash();
        // Two more toasts are awaited before the checks that nothing was added.
        Host.loopUntil(() -> ShadowToast.shownToastCount() == toasts + 2, 10000);
        assertEquals("no updates", ShadowToast.getTextOfLatestToast());
        assertEquals("2025-03-02 10:00:00", db.getLastUpdateOn());
        assertEquals(kirtans, count("kirtan"));
        assertEquals(categories, count("category"));
    }

    @Test
    public void anUnreachableServerLeavesTheDatabaseAsItIs() throws Exception {
        // The socket is closed at once, so nothing listens on that port and the connection is
        // refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Host.proxyTo(closedPort, HttpsURLConnection.getDefaultSSLSocketFactory());
        long categories = count("category");
        startSplash();
        // The condition is never true, so this just lets 1500 of looper time run before checking
        // that nothing changed and no toast was shown.
        Host.loopUntil(() -> false, 1500);

        assertEquals(ASSET_DATE, db.getLastUpdateOn());
        assertEquals(categories, count("category"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aKirtanAnswerOfOnlyAStatusStopsBeforeTheDate() throws Exception {
        Path rows = Files.createTempFile("rows", ".tsv");
        // The file has one category row and no kirtan or moolpad rows, so getKirtan answers only
        // the "no updates" status, with no date_pushed.
        Files.write(rows, ("category\tcatid=3\tgu_name=ધૂન\ten_name=Dhun\tlist_order=3\tcat_status=1"
                + "\tdate_created=2025-03-01 09:00:00\tdate_updated=\tis_delete=0\n").getBytes(StandardCharsets.UTF_8));
        serve(rows);
        startSplash();
        // Two toasts are awaited, and "no updates" is the latest; the category row is still
        // stored.
        Host.loopUntil(() -> ShadowToast.shownToastCount() == 2, 10000);

        assertEquals("no updates", ShadowToast.getTextOfLatestToast());
        assertEquals("Dhun", one("select en_name from category where cat_id = '3'"));
        assertEquals(ASSET_DATE, db.getLastUpdateOn());
    }

    @Test
    public void aSectionThatCanNotBeReadLeavesTheDateSoItsRowsComeAgain() throws Exception {
        Path rows = Files.createTempFile("rows", ".tsv");
        Files.write(rows, ("category\tcatid=3\ten_name=Dhun\tdate_created=2025-03-01 09:00:00\tis_delete=0\n"
                + "haribhakto\tharibhaktid=41\ten_name=Ladudan Kavi\tdate_created=2019-06-10 10:00:00"
                + "\tdate_updated=2025-03-01 09:00:00\tis_delete=0\n"
                + "moolpad\tmoolpadid=9\ten_padname=Jay Sadguru Swami\tdate_created=2025-03-02 10:00:00\tis_delete=0\n")
                .getBytes(StandardCharsets.UTF_8));
        AtomicInteger answers = new AtomicInteger();
        // The subclass counts the answers and strips the id name from every category object;
        // moolpad rows have no catid field, so only those objects change.
        server = new SyncServer(0, rows, "YOUR_API_KEY") {
            @Override
            protected String answer(String formBody) {
                answers.incrementAndGet();
                return super.answer(formBody).replace("\"catid\"", "\"cat\"");   // a category row without its id
            }
        };
        Host.proxyTo(server.port(), server.clientSocketFactory());
        startSplash();
        // Both requests are answered; the extra second of looping lets the app finish handling the
        // second answer.
        Host.loopUntil(() -> answers.get() == 2, 10000);
        Host.loopUntil(() -> false, 1000);

        assertEquals("Ladudan Kavi", one("select en_name from Haribhakto where sant_id = '41'"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "pad", "pad_id = '9'"));
        // The haribhakto row from the same category answer is still stored, but the moolpad row is
        // not and the date stays at ASSET_DATE, so a later sync from it gets every row again.
        assertEquals(ASSET_DATE, db.getLastUpdateOn());
    }
}
