/*
 * Tests of the game's progress in the record stores, run against the one MIDlet that Phone.start
 * boots per JVM, so each test can see the stores that earlier tests left behind. Records are read
 * back as text through Phone.record, which finds a record by its leading id word. The expected
 * strings use the space-separated layouts checked in the parsing test: a kingdom record holds id
 * and state, and an area record holds id, state and score.
 */
package Game.ExtraClass;

import static Game.Phone.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Game.Phone;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** Progress in the record store: the first start, a won level, and the next start. */
public class DataProviderTest {

    private DataProvider game;

    @Before
    public void started() {
        Phone.start();
        // The tests use the DataProvider the game itself holds, so their writes reach the same
        // stores the game reads.
        game = globalVariable.dataProvider;
    }

    private static int count(String store) throws Exception {
        // Opening with create true means a store that no longer exists is counted as 0 instead of
        // throwing RecordStoreNotFoundException.
        return RecordStore.openRecordStore(store, true).getNumRecords();
    }

    @Test
    public void firstStartWritesEveryNodeAndTheNextStartReadsAWonLevelBack() throws Exception {
        assertEquals("0 2", record(DataProvider.kingdomData, 0));
        assertEquals("1 1", record(DataProvider.kingdomData, 1));
        assertEquals("103 0 0", record(DataProvider.areaData, 103));
        // Saving area 103 with state 2 and score 80 must rewrite its record at once. A second
        // DataProvider then reads it back through init, and area 101 keeps its state 1.
        game.setAreaInfor(103, 2, 80);
        assertEquals("103 2 80", record(DataProvider.areaData, 103));
        DataProvider next = new DataProvider();
        assertFalse(next.isfirstTime());
        // InitMapData is set up again before init, so the states checked below come from what next
        // read out of the stores.
        InitMapData.DynamicInit();
        next.init();
        assertEquals(2, InitMapData.FindData(103).getState());
        assertEquals(80, ((DataProvider.AreaRecord) next.getArea().get("103")).getScore());
        assertEquals(1, InitMapData.FindData(101).getState());
    }

    @Test
    public void recordTextIsSplitIntoIdStateAndScoreAndWrittenBack() {
        // The record types are inner classes, so they are built on an enclosing DataProvider.
        // getData joins the parts back, so the text comes out unchanged.
        DataProvider.AreaRecord area = game.new AreaRecord("101 2 350");
        assertEquals("101", area.getID());
        assertEquals(2, area.getState());
        assertEquals(350, area.getScore());
        assertEquals("101 2 350", area.getData());
        DataProvider.KingdomRecord kingdom = game.new KingdomRecord("5 1");
        assertEquals("5", kingdom.getID());
        assertEquals(1, kingdom.getState());
        assertEquals("5 1", kingdom.getData());
    }

    @Test
    public void writeAreabyIdReplacesTheRecordInPlace() throws Exception {
        // Replacing the record for 104 must keep the record count the same and leave the record
        // for 101 as it was.
        int records = count(DataProvider.areaData);
        game.writeAreabyId(104, 3, 90);
        assertEquals(records, count(DataProvider.areaData));
        assertEquals("104 3 90", record(DataProvider.areaData, 104));
        assertEquals("101 1 0", record(DataProvider.areaData, 101));
    }

    @Test
    public void deleteAllEmptiesTheStoresAndWriteAllWritesEveryRecord() throws Exception {
        // After deleteAll, a new DataProvider counts as a first start. writeAll then gives 4 area
        // records and 2 kingdom records, and the kingdom text matches what the first start wrote.
        game.deleteAll();
        assertEquals(0, count(DataProvider.areaData));
        assertTrue(new DataProvider().isfirstTime());
        assertNull(record(DataProvider.kingdomData, 1));
        game.writeAll();
        assertEquals(4, count(DataProvider.areaData));
        assertEquals(2, count(DataProvider.kingdomData));
        assertEquals("1 1", record(DataProvider.kingdomData, 1));
    }
}
