// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.core.SearchResult: base of all search
// results, with their outcome.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
