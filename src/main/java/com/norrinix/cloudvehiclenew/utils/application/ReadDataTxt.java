/*
 * Loads address lists bundled as text assets into collections the caller passes in. Two methods
 * build a flat list with one entry per line, and three group child entries under a parent key
 * taken from each line. Every method opens a fixed asset file, decodes it as UTF-8, splits each
 * line on commas and builds one Address per line. It then returns the same collection it was
 * given. Errors are caught and printed instead of thrown, so callers get whatever had been added
 * before the failure.
 */
package com.norrinix.cloudvehiclenew.utils.application;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.business.Address;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReadDataTxt {
    public  Map<String, List<Address>> mapRegion;
    List<Address> listPro;
    Map<String,List<Address>> mapCity;

    /**
     * Reads province.txt into listPro, one Address per line, with the first field as pk and the
     * second as name. The list must be non-null.
     */
    public static List<Address> readTxt(Context context, List<Address> listPro) {

        BufferedReader reader = null;
        String line = null;
        try {
            // A missing asset throws IOException, which the catch below turns into a printed
            // trace, and the list is returned unchanged.
            InputStream in = context.getResources().getAssets().open("province.txt");
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            line = reader.readLine();
            while (line != null) { // 如果 line 为空说明读完了
                // A line needs at least two fields, and any fields after the second are ignored;
                // "11,X" gives pk "11" and name "X". A line with no comma throws
                // ArrayIndexOutOfBoundsException, which ends the loop early and keeps the earlier
                // entries.
                String[] record = line.split(",");
                Address mAddress = new Address();
                mAddress.setPk(record[0]);
                mAddress.setName(record[1]);
                // Entries are appended, never replaced, so calling this twice with the same list
                // duplicates every entry; pass an empty list for a fresh load.
                listPro.add(mAddress);
                line = reader.readLine(); // 读取下一行
            }
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing in finally covers the case where parsing fails before the close inside the
            // try is reached.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException maIO) {
                    maIO.printStackTrace();
                }
            }
        }
        // Returns the argument itself, so the caller's list and the result are the same object.
        return listPro;
    }


    /**
     * Groups the lines of city.txt by their first field: each line "parent,pk,name" adds an
     * Address(pk, name) to the list stored under parent. Lines "A,1,x" and "A,2,y" leave A mapped
     * to [1 x, 2 y], in file order. The map must be non-null, and keys it already holds are
     * extended, not cleared.
     */
    public static Map<String, List<Address>> readCityTxt(Context context, Map<String,List<Address>> mapCity) {
        BufferedReader reader = null;
        String line = null;
        try {
            InputStream in = context.getResources().getAssets().open("city.txt");
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            line = reader.readLine();
            List<Address> values;
            while (line != null) { // 如果 line 为空说明读完了
                values = new ArrayList<Address>();
                // Three fields are needed; a line with fewer throws, which stops the read and
                // keeps the keys added so far.
                String[] record = line.split(",");
                // The get after containsKey assumes no key maps to a null list; a null value would
                // make add throw, and that is caught below.
                if (mapCity.containsKey(record[0])) {
                    List<Address> value = mapCity.get(record[0]);
                    Address mAddress = new Address();
                    mAddress.setPk(record[1]);
                    mAddress.setName(record[2]);
                    value.add(mAddress);
                    // This put stores the same list object again; the add has already changed it
                    // in place.
                    mapCity.put(record[0], value);
                } else {
                    // The first occurrence of a parent key creates its list, so every key added
                    // here maps to at least one entry.
                    List<Address> mapvalue = new ArrayList<Address>();
                    Address maddress = new Address();
                    maddress.setPk(record[1]);
                    maddress.setName(record[2]);

                    mapvalue.add(maddress);
                    mapCity.put(record[0], mapvalue);
                }

                line = reader.readLine(); // 读取下一行
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException maIO) {
                    maIO.printStackTrace();
                }
            }
        }
        return mapCity;
    }

    /**
     * Groups the lines of region.txt with the same "parent,pk,name" rule as readCityTxt, so a
     * caller looks up the children of an entry by its key string.
     */
    public static Map<String, List<Address>> readRegionTxt(Context context,Map<String,List<Address>> mapRegion) {
        BufferedReader reader = null;
        String line = null;
        try {
            InputStream in = context.getResources().getAssets().open("region.txt");
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            line = reader.readLine();
            List<Address> values;
            while (line != null) { // 如果 line 为空说明读完了
                values = new ArrayList<Address>();
                String[] record = line.split(",");
                if (mapRegion.containsKey(record[0])) {
                    List<Address> value = mapRegion.get(record[0]);
                    Address mAddress = new Address();
                    mAddress.setPk(record[1]);
                    mAddress.setName(record[2]);
                    value.add(mAddress);
                    mapRegion.put(record[0], value);
                } else {
                    List<Address> mapvalue = new ArrayList<Address>();
                    Address maddress = new Address();
                    maddress.setPk(record[1]);
                    maddress.setName(record[2]);

                    mapvalue.add(maddress);
                    mapRegion.put(record[0], mapvalue);
                }

                line = reader.readLine(); // 读取下一行
            }
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException maIO) {
                    maIO.printStackTrace();
                }
            }
        }
        return mapRegion;
    }


    Map<String,List<Address>> EntrustedMdMap;
    List<Address> EntrustedProvince;
    /**
     * Same per-line parsing as readTxt, reading entrustedprovince.txt and appending to the given
     * list.
     */
    public static List<Address> readEntrustedTxt(Context context,List<Address> EntrustedProvince)
    {
        BufferedReader reader = null;
        String line = null;
        try {
            InputStream in = context.getResources().getAssets().open("entrustedprovince.txt");
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            line = reader.readLine();
            while (line != null) { // 如果 line 为空说明读完了
                String[] record = line.split(",");
                Address mAddress = new Address();
                mAddress.setPk(record[0]);
                mAddress.setName(record[1]);
                EntrustedProvince.add(mAddress);
                line = reader.readLine(); // 读取下一行
            }
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException maIO) {
                    maIO.printStackTrace();
                }
            }
        }
        return EntrustedProvince;
    }


    /**
     * Same grouping as readCityTxt, reading entrustedcity.txt and keying by the first field of
     * each line.
     */
    public static Map<String,List<Address>> readEntrustedCityTxt(Context context,Map<String,List<Address>>EntrustedMdMap)
    {
        BufferedReader reader = null;
        String line = null;
        try {
            InputStream in = context.getResources().getAssets().open("entrustedcity.txt");
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            line = reader.readLine();
            List<Address> values;
            while (line != null) { // 如果 line 为空说明读完了
                values = new ArrayList<Address>();
                String[] record = line.split(",");
                if (EntrustedMdMap.containsKey(record[0])) {
                    List<Address> value = EntrustedMdMap.get(record[0]);
                    Address mAddress = new Address();
                    mAddress.setPk(record[1]);
                    mAddress.setName(record[2]);
                    value.add(mAddress);
                    EntrustedMdMap.put(record[0], value);
                } else {
                    List<Address> mapvalue = new ArrayList<Address>();
                    Address maddress = new Address();
                    maddress.setPk(record[1]);
                    maddress.setName(record[2]);

                    mapvalue.add(maddress);
                    EntrustedMdMap.put(record[0], mapvalue);
                }

                line = reader.readLine(); // 读取下一行
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException maIO) {
                    maIO.printStackTrace();
                }
            }
        }
        return EntrustedMdMap;
    }
}
