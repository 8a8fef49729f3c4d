// Stand-in for the HolographicDisplays 2 API: only the members the plugin calls.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

public interface Hologram {
	TextLine appendTextLine(String text);
	TextLine insertTextLine(int index, String text);
	void clearLines();
	void delete();
}
