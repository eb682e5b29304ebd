/*
 * Persists per-map progress in two RMS record stores, one for kingdoms with records "id state" and
 * one for areas with records "id state score", and mirrors them in two Hashtables keyed by the id
 * string. The constructor opens or creates both stores and treats an empty kingdom store as a
 * first run. reNew seeds the stores from a MapData tree, while init reads every record back and
 * copies its state into InitMapData nodes. setAreaInfor changes one area in the cache, the map
 * node and the stored record together.
 */
package Game.ExtraClass;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class DataProvider {

	RecordStore rs_kingdom,rs_area;
	/**
	 * Keys are id strings exactly as stored; values are KingdomRecord or AreaRecord objects.
	 */
	Hashtable kingdom = new Hashtable(), area = new Hashtable() ;
	public static String kingdomData = "smartBallKingdom";
	public static String areaData = "smartBallArea";

	/**
	 * Only the kingdom store's record count decides this; the area store is not checked.
	 */
	boolean isExist;
	
	public DataProvider() {
		try {
			rs_kingdom = RecordStore.openRecordStore(kingdomData, true);
			rs_area = RecordStore.openRecordStore(areaData, true);
			if(rs_kingdom.getNumRecords() == 0) isExist = false;
			else isExist = true;
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	public boolean isfirstTime(){
		return !isExist;
	}
	
	public Hashtable getKingdom() { return kingdom ; }
	public Hashtable getArea() { return area ; }
	
	/**
	 * Each cached record is added as a new store record, so existing records are not replaced and
	 * each call adds another copy.
	 */
	public void writeKingdom(){
		Enumeration Elements = kingdom.elements();
		while(Elements.hasMoreElements()){
			KingdomRecord recordline = (KingdomRecord) Elements.nextElement();
			writeData(rs_kingdom, recordline.getData());
		}
	}
	public void writeArea(){
		Enumeration Elements = area.elements();
		while(Elements.hasMoreElements()){
			AreaRecord recordline = (AreaRecord) Elements.nextElement();
			writeData(rs_area, recordline.getData());
		}
	}
	/**
	 * Both stores are closed, deleted and reopened empty; the Hashtables and isExist keep their
	 * current contents.
	 */
	public void deleteAll(){
		try {
			rs_area.closeRecordStore();
			rs_kingdom.closeRecordStore();
			
			RecordStore.deleteRecordStore(areaData);
			RecordStore.deleteRecordStore(kingdomData);
			
			rs_area = RecordStore.openRecordStore(areaData, true);
			rs_kingdom = RecordStore.openRecordStore(kingdomData, true);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	public void setAreaInfor(int ID, int state, int score) {

			// Scans the cached area records and stops at the first whose parsed id equals ID; an
			// unknown ID changes nothing.
			Enumeration Elements = area.elements();
			while(Elements.hasMoreElements()){
				AreaRecord record = (AreaRecord)Elements.nextElement();
				int recordID = Integer.parseInt(record.id);
				if(recordID == ID) {
					record.score = score;
					record.state = state;
					InitMapData.FindData(ID).setState(state);
					writeAreabyId(ID, state, score);
					break;
				}
			}
	}
	public void writeAreabyId(int ID, int state, int score) {
		try {  
			// Record ids are visited from 1 up to the record count; the first whose id matches is
			// overwritten, e.g. ID 101, state 2, score 350 writes "101 2 350".
			for( int i=1; i<=rs_area.getNumRecords();i++ ){
				byte[] data = new byte[rs_area.getRecordSize(i)];
				int len = rs_area.getRecord(i, data, 0);
				String str = new String(data,0,len);
				AreaRecord area = new AreaRecord(str);
				int recordID = Integer.parseInt( area.getID() );
				if(recordID == ID){
					str = ID + " "+state+" "+score;
					rs_area.setRecord(i, str.getBytes(), 0, str.length());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void writeAll(){
		writeArea();
		writeKingdom();
	}
	/**
	 * Ids of 100 and above are areas, stored with a score of 0; smaller ids are kingdoms, stored
	 * and then recursed into through child, depth first. Kingdom 1 in state 1 with area 101 in
	 * state 0 adds "1 1" and then "101 0 0".
	 */
	public void reNew(MapData mapData) {

		if(mapData.getId() >= 100){
			String str = mapData.getId()+" "+mapData.getState() + " 0" ;
			AreaRecord areaRecord = new AreaRecord(str);
			area.put( areaRecord.getID(), areaRecord);	
			writeData(rs_area, str);
		}else{
			String str = mapData.getId()+" "+mapData.getState();
			KingdomRecord KingdomRec  = new KingdomRecord(str);
			kingdom.put( KingdomRec.getID(), KingdomRec );
			writeData(rs_kingdom, str);
			for (int i = 0; i < mapData.child.length; i++) {
				reNew(mapData.child[i]);
			}
		}
	}
	public void init() {
		try {   
			int NumberOfRecords = rs_area.getNumRecords();
			for( int i=1; i<=NumberOfRecords;i++ ){
				byte[] data = new byte[rs_area.getRecordSize(i)];
				int len = rs_area.getRecord(i, data, 0);
				String str = new String(data,0,len);
				AreaRecord areaRecord = new AreaRecord(str);
				area.put( areaRecord.getID() , areaRecord ) ;
				// Only a node still at state 0 takes the stored state, so a state already set in
				// memory wins over the record.
				if(InitMapData.FindData(Integer.parseInt(areaRecord.getID())).getState() == 0)
					InitMapData.FindData(Integer.parseInt(areaRecord.getID())).setState(areaRecord.getState());
			}
			NumberOfRecords = rs_kingdom.getNumRecords();
			for( int i=1; i<=NumberOfRecords;i++ ){
				byte[] data = new byte[rs_kingdom.getRecordSize(i)];
				int len = rs_kingdom.getRecord(i, data, 0);
				String str = new String(data,0,len);
				KingdomRecord KingdomRec  = new KingdomRecord(str);
				kingdom.put( KingdomRec.getID(), KingdomRec );
				if(InitMapData.FindData(Integer.parseInt(KingdomRec.getID())).getState() == 0)
					InitMapData.FindData(Integer.parseInt(KingdomRec.getID())).setState(KingdomRec.getState());
			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Bytes use the platform default encoding; a failed add is printed and that record is skipped.
	 */
	private void writeData(RecordStore rs,String str) {
		byte[] rec = str.getBytes();
			try {
				rs.addRecord(rec, 0, rec.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	public class KingdomRecord{
		String id;
		int state;
		
		/**
		 * Splits at the first space: "3 2" gives id "3" and state 2; a string with no space makes
		 * substring throw.
		 */
		public KingdomRecord(String str){
			int index1 = str.indexOf(' ');
			id = str.substring(0,index1);
			state = Integer.parseInt(str.substring(index1+1));
		}
		public String getID(){ return id; }
		public String getData(){ return id+" "+state; }
		public int getState() { return state; }
	}	
	public class AreaRecord{
		String id;	//id level
		int state;
		int score;	//score of level
		/**
		 * The first space ends the id and the last starts the score: "101 2 350" gives id "101",
		 * state 2, score 350; with a single space both indexes match and the state substring
		 * throws.
		 */
		public AreaRecord(String str){
			int index1 = str.indexOf(' ');
			int index2 = str.lastIndexOf(' ');
			id = str.substring(0,index1);
			state = Integer.parseInt(str.substring(index1+1, index2));
			score = Integer.parseInt(str.substring(index2+1));
		}
		public String getID(){ return id; }
		public String getData(){return id+" "+state+" "+score;}
		public int getState() { return state; }
		public int getScore() { return score; }
	}
}
