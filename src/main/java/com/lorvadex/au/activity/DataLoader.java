/*
 * Keeps an in-memory, prefix-searchable index of named entries, split into one static list per
 * letter a to z, each filled from a matching asset file. loadData starts one background thread per
 * file and returns at once, so lists grow, and only later become sorted, while searches may
 * already run. getArray picks a list by the first character of the query and returns the entries
 * whose lower-cased name starts with it. Each list object doubles as its own lock, shared by the
 * loader threads and getArray. empty clears everything and lets a later loadData read the files
 * again.
 */
package com.lorvadex.au.activity;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DataLoader {

    /**
     * The "a" list also serves queries whose first character is not a lowercase letter.
     */
    static ArrayList<SearchModel> entriesA = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesB = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesC = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesD = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesE = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesF = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesG = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesH = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesI = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesJ = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesK = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesL = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesM = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesN = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesO = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesP = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesQ = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesR = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesS = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesT = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesU = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesV = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesW = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesX = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesY = new ArrayList<SearchModel>();
    static ArrayList<SearchModel> entriesZ = new ArrayList<SearchModel>();
    /**
     * Set as soon as loading starts, not when it finishes, so true does not mean the lists are
     * complete.
     */
    static boolean isDataLoaded = false;

    /**
     * Returns before any file is read; calling it again does nothing until empty() resets the
     * flag.
     */
    public static void loadData(Context ctx)
    {
        if(!isDataLoaded) {
            // Set before the threads start, so a second call made while loading is in progress
            // does not add duplicate entries.
            isDataLoaded = true;
            loadFile("a.txt", entriesA, ctx);
            loadFile("b.txt", entriesB, ctx);
            loadFile("c.txt", entriesC, ctx);
            loadFile("d.txt", entriesD, ctx);
            loadFile("e.txt", entriesE, ctx);
            loadFile("f.txt", entriesF, ctx);
            loadFile("g.txt", entriesG, ctx);
            loadFile("h.txt", entriesH, ctx);
            loadFile("i.txt", entriesI, ctx);
            loadFile("j.txt", entriesJ, ctx);
            loadFile("k.txt", entriesK, ctx);
            loadFile("l.txt", entriesL, ctx);
            loadFile("m.txt", entriesM, ctx);
            loadFile("n.txt", entriesN, ctx);
            loadFile("o.txt", entriesO, ctx);
            loadFile("p.txt", entriesP, ctx);
            loadFile("q.txt", entriesQ, ctx);
            loadFile("r.txt", entriesR, ctx);
            loadFile("s.txt", entriesS, ctx);
            loadFile("t.txt", entriesT, ctx);
            loadFile("u.txt", entriesU, ctx);
            loadFile("v.txt", entriesV, ctx);
            loadFile("w.txt", entriesW, ctx);
            loadFile("x.txt", entriesX, ctx);
            loadFile("y.txt", entriesY, ctx);
            loadFile("z.txt", entriesZ, ctx);
            }
    }

    // Reads "name;lat;lon" lines from an asset file on a background thread, then sorts by name
    private static void loadFile(final String name, final ArrayList<SearchModel> search, final Context ctx)
    {

        (new Thread(new Runnable() {
            @Override
            public void run() {
                // Try-with-resources closes the reader and stream; a missing asset or read error
                // is only printed, leaving the list with the lines added so far and skipping the
                // sort below.
                try (InputStream ins = ctx.getAssets().open(name);
                     BufferedReader r = new BufferedReader(new InputStreamReader(ins))) {
                    String line;
                    while ((line = r.readLine()) != null) {

                        // String.split drops trailing empty fields, so "x;1;" yields two cells and
                        // is skipped, while "x;1;2;3" gives name "x", lat "1", lon "2" and ignores
                        // "3".
                        String[] modelcells = line.split(";");
                        if(modelcells.length > 2) {
                            SearchModel model = new SearchModel();
                            model.name = modelcells[0];
                            model.lat = modelcells[1];
                            model.lon = modelcells[2];
                            // Searches read the list on the UI thread, so each change holds its lock.
                            synchronized (search) { search.add(model); }
                        }
                    }
                    // Sorting happens once after the whole file, so searches before this point see
                    // file order; holding the lock keeps getArray from iterating while elements
                    // move.
                    synchronized (search) { Collections.sort(search, nameComparator); }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } )).start();

    }

    /**
     * Case-sensitive String.compareTo on names, so uppercase names sort before lowercase ones
     * ("Zed" before "abc").
     */
    static Comparator<SearchModel> nameComparator = new Comparator<SearchModel>() {

        @Override
        public int compare(SearchModel search1, SearchModel search2) {

            return search1.name.compareTo(search2.name);
        }
    };

    /**
     * Builds a new list on each call; empty text returns an empty list, and text must not be null
     * since equals is called on it.
     */
    public static ArrayList<SearchModel> getArray(String text) {
        ArrayList<SearchModel>  rtn = new ArrayList<SearchModel>();
        if (!text.equals("")) {
        ArrayList<SearchModel> entries = getBaseArray(text);
        // Same lock the loader thread uses for this list, so the scan sees no add or sort half
        // done, and blocks that thread until it ends.
        synchronized (entries) {
        for(SearchModel item : entries)
        {
            // Only each name is lower-cased, not the query, so text with any uppercase letter
            // matches nothing; "ab" matches "Abc" and "abd", in list order.
            if(item.name.toLowerCase().startsWith(text))
            {
                rtn.add(item);
            }

        }
        }
        }
        return rtn;
    }

    // Picks the list for the first letter of the text, falling back to the "a" list
    private static ArrayList<SearchModel> getBaseArray(String text)
    {
    	// Case-sensitive first-character test: "Ab" or "7x" fall through to the "a" list, where
    	// only names starting with that exact lower-cased text can match.
    	return text.startsWith("a") ? entriesA :
               text.startsWith("b") ? entriesB :
               text.startsWith("c") ? entriesC :
               text.startsWith("d") ? entriesD :
               text.startsWith("e") ? entriesE :
               text.startsWith("f") ? entriesF :
               text.startsWith("g") ? entriesG :
               text.startsWith("h") ? entriesH :
               text.startsWith("i") ? entriesI :
               text.startsWith("j") ? entriesJ :
               text.startsWith("k") ? entriesK :
               text.startsWith("l") ? entriesL :
               text.startsWith("m") ? entriesM :
               text.startsWith("n") ? entriesN :
               text.startsWith("o") ? entriesO :
               text.startsWith("p") ? entriesP :
               text.startsWith("q") ? entriesQ :
               text.startsWith("r") ? entriesR :
               text.startsWith("s") ? entriesS :
               text.startsWith("t") ? entriesT :
               text.startsWith("u") ? entriesU :
               text.startsWith("v") ? entriesV :
               text.startsWith("w") ? entriesW :
               text.startsWith("x") ? entriesX :
               text.startsWith("y") ? entriesY :
               text.startsWith("z") ? entriesZ:
               entriesA;
    }

    /**
     * Clears all 26 lists in place, so code holding a list from an earlier getBaseArray call sees
     * it empty.
     */
    public static void empty()
    {
        entriesA.clear();
        entriesB.clear();
        entriesC.clear();
        entriesD.clear();
        entriesE.clear();
        entriesF.clear();
        entriesG.clear();
        entriesH.clear();
        entriesI.clear();
        entriesJ.clear();
        entriesK.clear();
        entriesL.clear();
        entriesM.clear();
        entriesN.clear();
        entriesO.clear();
        entriesP.clear();
        entriesQ.clear();
        entriesR.clear();
        entriesS.clear();
        entriesT.clear();
        entriesU.clear();
        entriesV.clear();
        entriesW.clear();
        entriesX.clear();
        entriesY.clear();
        entriesZ.clear();
        // Reset last so the next loadData starts fresh threads that refill the now empty lists.
        isDataLoaded = false;

    }
}
