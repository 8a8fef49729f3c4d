// Stand-in for the Minecraft 1.12 server classes that the plugin reaches by reflection.
package net.minecraft.server.v1_12_R1;

import java.util.*;

public interface IChatBaseComponent {
	String toPlainText();

	class ChatSerializer {
		private final String s;
		private int i;

		private ChatSerializer(String s) { this.s = s; }

		public static IChatBaseComponent a(String json) {
			ChatSerializer p = new ChatSerializer(json);
			Object v = p.value();
			StringBuilder out = new StringBuilder();
			render(v, out, true);
			String text = out.toString();
			return () -> text;
		}

		private static void render(Object v, StringBuilder out, boolean events) {
			if (v instanceof List) {
				for (Object o : (List<?>) v) render(o, out, events);
			} else if (v instanceof Map) {
				Map<?, ?> m = (Map<?, ?>) v;
				if (m.get("text") != null) out.append(m.get("text"));
				if (m.get("extra") != null) render(m.get("extra"), out, events);
				Object click = m.get("clickEvent"), hover = m.get("hoverEvent");
				if (events && click instanceof Map) out.append(" [click: ").append(((Map<?, ?>) click).get("value")).append(']');
				if (events && hover instanceof Map) {
					StringBuilder h = new StringBuilder();
					render(((Map<?, ?>) hover).get("value"), h, false);
					out.append(" [hover: ").append(h).append(']');
				}
			} else if (v != null) {
				out.append(v);
			}
		}

		private char peek() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
			if (i >= s.length()) throw new IllegalArgumentException("Unexpected end of JSON: " + s);
			return s.charAt(i);
		}

		private Object value() {
			char c = peek();
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				i++;
				if (peek() == '}') { i++; return m; }
				do {
					peek();
					String k = string();
					if (peek() != ':') throw new IllegalArgumentException("Expected ':' at " + i + ": " + s);
					i++;
					m.put(k, value());
				} while (sep('}'));
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				if (peek() == ']') { i++; return l; }
				do l.add(value()); while (sep(']'));
				return l;
			}
			if (c == '"') return string();
			int st = i;
			while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
			String w = s.substring(st, i);
			return w.equals("null") ? null : w;
		}

		private boolean sep(char close) {
			char c = peek();
			i++;
			if (c == ',') return true;
			if (c == close) return false;
			throw new IllegalArgumentException("Unexpected '" + c + "' at " + (i - 1) + ": " + s);
		}

		private String string() {
			if (s.charAt(i) != '"') throw new IllegalArgumentException("Expected string at " + i + ": " + s);
			StringBuilder b = new StringBuilder();
			for (i++; s.charAt(i) != '"'; i++) {
				char c = s.charAt(i);
				if (c == '\\') {
					c = s.charAt(++i);
					if (c == 'u') { c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
					else if (c == 'n') c = '\n';
					else if (c == 't') c = '\t';
					else if (c == 'r') c = '\r';
					else if (c == 'b') c = '\b';
					else if (c == 'f') c = '\f';
				}
				b.append(c);
			}
			i++;
			return b.toString();
		}
	}
}
