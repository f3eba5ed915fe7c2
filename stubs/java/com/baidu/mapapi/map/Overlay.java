// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Overlay: something the map draws.
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() {
    }
}
