// Stand-in for the viewer library's print options, which can't be had here. Callers pass null
// for the defaults; nothing in it is called.
package com.qoppa.pdf;

public class PrintSettings {
}
