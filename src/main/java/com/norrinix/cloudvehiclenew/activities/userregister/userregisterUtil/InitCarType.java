/*
 * Keeps one shared static list of car-type codes (A1 to M) and reshapes it in place for a
 * registration screen. initDatas refills all fourteen codes, and getList with removeList drops the
 * chosen code plus the codes hard-wired to it. getListData refills the list from the usefulFilter
 * table, and deleteData trims it to that table. The list-editing methods all work on the same
 * datas object and return or leave that reference rather than a copy, so a later call changes what
 * an earlier caller holds. The lookup tables are filled lazily on first use, and appleyCarTypeData
 * separately rebuilds a fixed list of joined code strings.
 */
package com.norrinix.cloudvehiclenew.activities.userregister.userregisterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InitCarType {

	private static String[] appleyCarType;
	/**
	 * Public and static, so it is one list for the whole process; each list-editing method below
	 * clears, fills or prunes this same object, and callers receive this reference, not a copy.
	 */
	public static ArrayList<String> datas = new ArrayList<String>(); 
	/**
	 * Maps a code to the codes filterData removes along with it; filled once by initFilter while
	 * empty.
	 */
	private static HashMap<String,List<String>> filter = new HashMap<String,List<String>>();
	/**
	 * Maps a code to the codes putData adds and deleteData keeps; filled once by initusUefulFilter
	 * while empty.
	 */
	private static HashMap<String,List<String>> usefulFilter = new HashMap<String,List<String>>();
	private static  List<String> appleyCarTypeList = new ArrayList<String>();
	
	/**
	 * Resets datas to the full fourteen-code order; getList relies on this reset so earlier edits
	 * do not carry over into its result.
	 */
	public static ArrayList<String> initDatas(){
		datas.clear();
		datas.add("A1");
		datas.add("A2");
		datas.add("A3");
		datas.add("B1");
		datas.add("B2");
		datas.add("C1");
		datas.add("C2");
		datas.add("C3");
		datas.add("C4");
		datas.add("C5"); 
		datas.add("D");
		datas.add("E");
		datas.add("F");
		datas.add("M");
		return datas;
	}

	/**
	 * Returns the full list minus pai and the codes removeList pairs with it. Example:
	 * getList("C1") drops C1, then C2, C3 and C4, leaving A1, A2, A3, B1, B2, C5, D, E, F, M. A
	 * null pai throws at equals.
	 */
	public static ArrayList<String> getList(String pai){
		int index = 0;
		InitCarType.initDatas();
		// If pai is not one of the listed codes, index stays 0 and the entry removed below is the
		// first one, A1.
		for (int i = 0; i < datas.size(); i++) {
			if(pai.equals(datas.get(i))){
				index = i; 
			}
		}
		datas.remove(index);
		removeList(pai);
		return datas;
	}
	
	/**
	 * Removes the codes hard-wired for pai by value; remove(Object) does nothing for a code
	 * already gone, and codes without a branch here (B2, C2, C4, C5, F, M) remove nothing more.
	 * The branches are separate ifs, but pai can equal only one of them.
	 */
	public static void removeList(String pai){
		if(pai.equals("A1")){
			datas.remove("A3");
			datas.remove("B1");
			datas.remove("B2");
			datas.remove("C1");
			datas.remove("C2");
			datas.remove("C3");
			datas.remove("C4");
			datas.remove("M");
		}
		if(pai.equals("A2")){
			datas.remove("B1");
			datas.remove("B2");
			datas.remove("C1");
			datas.remove("C2");
			datas.remove("C3");
			datas.remove("C4");
			datas.remove("M");
		}
		if(pai.equals("A3")){
			datas.remove("C1");
			datas.remove("C2");
			datas.remove("C3");
			datas.remove("C4");
		}
		if(pai.equals("B1")){
			datas.remove("C1");
			datas.remove("C2");
			datas.remove("C3");
			datas.remove("C4");
			datas.remove("M");
		}
		if(pai.equals("C1")){
			datas.remove("C2");
			datas.remove("C3");
			datas.remove("C4");
		}
		if(pai.equals("C3")){
			datas.remove("C4");
		}
		if(pai.equals("D")){
			datas.remove("E");
			datas.remove("F");
		}
		if(pai.equals("E")){
			datas.remove("F");
		}
	}

	/**
	 * Replaces datas with pai's usefulFilter entry in table order. Either branch calls
	 * putData(pai), so the result does not depend on the reference comparisons. Example: "C2"
	 * yields C3, C4, D, E, F, M; a code without an entry, such as "C5", yields an empty list.
	 */
	public static ArrayList<String> getListData(String pai){
		datas.clear();
		if (pai != "D" && pai != "E" && pai != "F") {
			putData(pai);
		}
		else{
			putData(pai);
		}
		return datas;
	}
	
	/**
	 * Fills the table only while it is empty, so repeated calls cost one size check; the lists
	 * from Arrays.asList are fixed-size.
	 */
	private static void initFilter(){
		if(filter.size() == 0){
			filter.put("A1", Arrays.asList("A3","B1","B2","C1","C2","C3","C4","C5","M"));
			filter.put("A2", Arrays.asList("B1","B2","C1","C2","C3","C4","C5","M"));
			filter.put("A3", Arrays.asList("C1","C2","C3","C4","C5"));
			filter.put("B1", Arrays.asList("C1","C2","C3","C4","C5","M"));
			filter.put("B2", Arrays.asList("C1","C2","C3","C4","C5","M"));
			filter.put("C1", Arrays.asList("C2","C3","C4","C5"));
			filter.put("C2", Arrays.asList("C5"));
			filter.put("C3", Arrays.asList("C4","C5"));
			filter.put("C4", Arrays.asList("C5"));
			filter.put("D", Arrays.asList("E","F","C5"));
			filter.put("F", Arrays.asList("C5"));
			filter.put("E", Arrays.asList("F","C5"));
		}
	}
	
	/**
	 * Removes pai's filter codes and then pai itself from the current datas, keeping the order of
	 * what remains; a code without an entry removes only itself.
	 */
	private static void filterData(String pai){
		
		initFilter();
		List<String> aFilter = filter.get(pai);
		if(aFilter != null){
			
			for (int i = 0; i < aFilter.size(); i++) {
				datas.remove(aFilter.get(i));
			}
		}
		datas.remove(pai);
		
	}
	
	/**
	 * Removes every key whose filter list contains pai, stopping at the first match in each list.
	 * It reads filter without calling initFilter, so it removes nothing until the table has been
	 * filled.
	 */
	private static void filterParent(String pai){

		Iterator<Map.Entry<String, List<String>>> iter = filter.entrySet().iterator(); 
		while (iter.hasNext()) { 
		    Map.Entry<String, List<String>> entry = iter.next(); 
		    String parent = entry.getKey();
		    List<String> aFilter = entry.getValue();
			for (int i = 0; i < aFilter.size(); i++) {
				if(pai == aFilter.get(i)){
					datas.remove(parent);
					break;
				}
			}
		}
	}
	
	//有用数据
	private static void initusUefulFilter(){
		if(usefulFilter.size() == 0){
			usefulFilter.put("A1", Arrays.asList("A2","D","E","F"));
			usefulFilter.put("A2", Arrays.asList("A3","D","E","F"));
			usefulFilter.put("A3", Arrays.asList("B1","B2","D","E","F"));
			usefulFilter.put("B1", Arrays.asList("B2","D","E","F"));
			usefulFilter.put("B2", Arrays.asList("D","E","F"));
			usefulFilter.put("C1", Arrays.asList("D","E","F","M"));
			usefulFilter.put("C2", Arrays.asList("C3","C4","D","E","F","M"));
			usefulFilter.put("C3", Arrays.asList("D","E","F","M"));
			usefulFilter.put("C4", Arrays.asList("D","E","F","M"));
			usefulFilter.put("D", Arrays.asList("M"));
			usefulFilter.put("F", Arrays.asList("M"));
			usefulFilter.put("E", Arrays.asList("M"));
		}
	}
	
	/**
	 * Appends pai's usefulFilter codes without clearing first, so callers clear datas beforehand
	 * as getListData does; a code without an entry adds nothing.
	 */
	private static void putData(String pai){
		
		initusUefulFilter();
		List<String> aFilter = usefulFilter.get(pai);
		if(aFilter != null){
			for (int i = 0; i < aFilter.size(); i++) {
				datas.add(aFilter.get(i));
			}
		}
	}
	
	/**
	 * Keeps only the entries of datas that appear in pai's usefulFilter list. Removals are
	 * gathered in dels first because removing inside the index loop would shift the next element
	 * into the current slot and skip it. Example: after initDatas, deleteData("D") leaves only M.
	 * If pai has no entry, nothing is removed.
	 */
	public static void deleteData(String pai){
		initusUefulFilter();
		List<String> aFilter = usefulFilter.get(pai);
		ArrayList<String> dels = new ArrayList<String>();
		if(aFilter != null){
			for (int i = 0; i < datas.size(); i++) {
				if(!aFilter.contains(datas.get(i))){
					dels.add(datas.get(i));
				}
			}
		}
		if(dels != null){
			for (int j = 0; j < dels.size(); j++) {
				datas.remove(dels.get(j));
			}
		}
		
	}
	/**
	 * Clears and rebuilds a fixed list of joined code strings on each call and returns the shared
	 * appleyCarTypeList, not a copy.
	 */
	public static List<String> appleyCarTypeData(){
		appleyCarTypeList.clear();
		appleyCarTypeList.add("A1E");
		appleyCarTypeList.add("A1F");
		appleyCarTypeList.add("A2A3");
		appleyCarTypeList.add("A2A3D");
		appleyCarTypeList.add("A2A3E");
		appleyCarTypeList.add("A2A3F");
		appleyCarTypeList.add("A2E");
		appleyCarTypeList.add("A2F");
		appleyCarTypeList.add("A3");
		appleyCarTypeList.add("A3B1");
		appleyCarTypeList.add("A3B1B2");
		appleyCarTypeList.add("A3B1B2D");
		appleyCarTypeList.add("A3B1B2E");
		appleyCarTypeList.add("A3B1B2F");
		appleyCarTypeList.add("A3B1D");
		appleyCarTypeList.add("A3B1E");
		appleyCarTypeList.add("A3B1F");
		appleyCarTypeList.add("A3B2");
		appleyCarTypeList.add("A3B2D");
		appleyCarTypeList.add("A3B2E");
		appleyCarTypeList.add("A3B2F");
		appleyCarTypeList.add("A3D");
		appleyCarTypeList.add("A3E");
		appleyCarTypeList.add("A3F");
		appleyCarTypeList.add("B1");
		appleyCarTypeList.add("B1B2");
		appleyCarTypeList.add("B1B2D");
		appleyCarTypeList.add("B1B2E");
		appleyCarTypeList.add("B1B2F");
		appleyCarTypeList.add("B1D");
		appleyCarTypeList.add("B1E");
		appleyCarTypeList.add("B1F");
		appleyCarTypeList.add("B2");
		appleyCarTypeList.add("B2D");
		appleyCarTypeList.add("B2E");
		appleyCarTypeList.add("B2F");
		appleyCarTypeList.add("C1");
		appleyCarTypeList.add("C1M");
		appleyCarTypeList.add("C1D");
		appleyCarTypeList.add("C1E");
		appleyCarTypeList.add("C1F");
		appleyCarTypeList.add("C2");
		appleyCarTypeList.add("C2C3");
		appleyCarTypeList.add("C2C3D");
		appleyCarTypeList.add("C2C3E");
		appleyCarTypeList.add("C2C3F");
		appleyCarTypeList.add("C2C4");
		appleyCarTypeList.add("C2C4D");
		appleyCarTypeList.add("C2C4E");
		appleyCarTypeList.add("C2C4F");
		appleyCarTypeList.add("C2D");
		appleyCarTypeList.add("C2E");
		appleyCarTypeList.add("C2F");
		appleyCarTypeList.add("C3");
		appleyCarTypeList.add("C3D");
		appleyCarTypeList.add("C3E");
		appleyCarTypeList.add("C3F");
		appleyCarTypeList.add("C4");
		appleyCarTypeList.add("C4D");
		appleyCarTypeList.add("C4E");
		appleyCarTypeList.add("C4F");
		appleyCarTypeList.add("D");
		appleyCarTypeList.add("E");
		appleyCarTypeList.add("F");
		appleyCarTypeList.add("F");
		return appleyCarTypeList;
	}
	
	
}
