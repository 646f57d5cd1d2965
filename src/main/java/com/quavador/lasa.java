/*
 * Runs a Lua script in a fresh LuaJ environment on each call and returns the text from the
 * script's last lasa.reply, or null if it never replied or replied nil. Before running, it
 * preloads cjson and cjson.safe, backed by org.json through toJson and toLua. It also adds a
 * searcher that turns package.cpath templates into .lua files. Loading the native library "lasa"
 * is tried at class load and again by reLoad, and failures are only printed. Lua errors are
 * printed with the chunk name and rethrown.
 */
package com.quavador;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.File;
import java.util.Iterator;

/**
 * 通信类api
 * <p>
 * The Lua VM runs on LuaJ: each execute gets a fresh VM in which the script calls
 * lasa.reply(text), and the last text replied is returned. The device VM's C modules are given
 * here: cjson and cjson.safe are Java, and a module named by package.cpath is loaded from the Lua
 * source beside it (name.lua in place of name.so).
 */
public final class lasa {
	public static String TAG = "lasa";
	
	public static void reLoad() {
		try {
			System.loadLibrary("lasa");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	static {
		try {
			System.loadLibrary("lasa");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求提升
	 * @param params json格式的String 请求参数
	 * @param jsonResult json格式的String 结果
	 * @return 结果字符串
	 */
	public static String execute(String params, String jsonResult) {
		final Globals globals = JsePlatform.standardGlobals();
		// One-element array lets the reply callback write a result that execute reads afterwards;
		// each reply overwrites it, so the last call wins.
		final String[] reply = {null};
		LuaTable api = new LuaTable();
		api.set("reply", new OneArgFunction() {
			@Override
			public LuaValue call(LuaValue text) {
				reply[0] = text.isnil() ? null : text.tojstring();
				return NIL;
			}
		});
		globals.set("lasa", api);
		LuaTable pkg = globals.get("package").checktable();
		pkg.get("preload").checktable().set("cjson", cjson(false));
		pkg.get("preload").checktable().set("cjson.safe", cjson(true));
		// Index 2 places this searcher right after LuaJ's preload searcher, so preloaded cjson
		// still wins, but cpath lookup runs before the Lua path searcher.
		pkg.get("searchers").checktable().insert(2, new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				// Dots become slashes: require "a.b" with template ./?.so yields ./a/b.lua.
				String name = args.checkjstring(1).replace('.', '/');
				// cpath is read at search time, so a script's own changes apply; if it is unset,
				// the single empty template is skipped by the isEmpty check.
				for (String template : globals.get("package").get("cpath").optjstring("").split(";")) {
					String path = template.replace("?", name).replaceAll("\\.(so|dll)$", ".lua");
					if (!path.isEmpty() && new File(path).isFile()) {
						// The path is returned as a second value, which require hands to the
						// loader.
						return varargsOf(globals.loadfile(path), valueOf(path));
					}
				}
				// Returning a message string is how a Lua searcher reports a miss; require gathers
				// these into its error.
				return valueOf("\n\tno module '" + name + "' in package.cpath");
			}
		});
		try {
			// params is the script source and jsonResult is only the chunk name shown in errors.
			globals.load(params, jsonResult).call();
		} catch (LuaError e) {
			System.out.println(TAG + " " + jsonResult + ": " + e.getMessage());
			throw e;
		}
		return reply[0];
	}

	/**
	 * The returned function is the preload loader; it ignores the name and gives the same table
	 * for every require within one execute.
	 */
	private static LuaValue cjson(final boolean safe) {
		final LuaTable module = new LuaTable();
		module.set("encode", new OneArgFunction() {
			@Override
			public LuaValue call(LuaValue value) {
				try {
					Object json = toJson(value);
					// toJson yields a raw String for Lua strings, so it is quoted here; other
					// results already print as JSON text.
					return valueOf(json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json));
				} catch (JSONException e) {
					if (safe) {
						return NIL;
					}
					throw new LuaError(e.getMessage());
				}
			}
		});
		module.set("decode", new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				String text = args.checkjstring(1).trim();
				try {
					// Only arrays and objects parse; a bare scalar such as "42" goes to JSONObject
					// and fails.
					Object json = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
					return toLua(json);
				} catch (JSONException e) {
					if (safe) {
						return varargsOf(NIL, valueOf(e.getMessage()));
					}
					throw new LuaError(e.getMessage());
				}
			}
		});
		return new OneArgFunction() {
			@Override
			public LuaValue call(LuaValue name) {
				return module;
			}
		};
	}

	private static Object toJson(LuaValue value) throws JSONException {
		if (value.isnil()) {
			return JSONObject.NULL;
		} else if (value.isboolean()) {
			return value.toboolean();
		} else if (value.type() == LuaValue.TSTRING) {
			return value.tojstring();
		} else if (value.isint()) {
			return value.toint();
		} else if (value.isnumber()) {
			return value.todouble();
		} else if (value.istable()) {
			LuaTable table = value.checktable();
			int n = table.length();
			// Example: {10,20} has length 2 and 2 keys, giving [10,20]; {10,x=1} has length 1 but
			// 2 keys, giving {"1":10,"x":1}; an empty table gives {}.
			if (n > 0 && table.keyCount() == n) {
				JSONArray array = new JSONArray();
				for (int i = 1; i <= n; i++) {
					array.put(toJson(table.get(i)));
				}
				return array;
			}
			JSONObject object = new JSONObject();
			for (LuaValue key : table.keys()) {
				object.put(key.tojstring(), toJson(table.get(key)));
			}
			return object;
		}
		// Functions, userdata and threads reach here; encode turns this into nil or a LuaError.
		throw new JSONException("cannot encode " + value.typename());
	}

	private static LuaValue toLua(Object json) {
		if (json instanceof JSONObject) {
			LuaTable table = new LuaTable();
			JSONObject object = (JSONObject) json;
			for (Iterator<String> it = object.keys(); it.hasNext(); ) {
				String key = it.next();
				table.set(key, toLua(object.opt(key)));
			}
			return table;
		} else if (json instanceof JSONArray) {
			LuaTable table = new LuaTable();
			JSONArray array = (JSONArray) json;
			for (int i = 0; i < array.length(); i++) {
				// JSON index 0 becomes Lua index 1.
				table.set(i + 1, toLua(array.opt(i)));
			}
			return table;
		} else if (json instanceof Boolean) {
			return LuaValue.valueOf((Boolean) json);
		} else if (json instanceof Integer || json instanceof Long) {
			return LuaValue.valueOf(((Number) json).longValue());
		} else if (json instanceof Number) {
			return LuaValue.valueOf(((Number) json).doubleValue());
		} else if (json == null || json == JSONObject.NULL) {
			return LuaValue.NIL;
		}
		return LuaValue.valueOf(json.toString());
	}
}
