// Stand-in for the HolographicDisplays 2 API: only the members the plugin calls.
package com.gmail.filoghost.holographicdisplays.api.line;

public interface TextLine {
}
