/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the app's "user/<name>" form POSTs from state held in memory, seeded from seed.json
 * beside it, and serves the users' pictures from pictures/. Start it on its own with
 * `mvn -q test-compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.classpathScope=test`.
 */
package backend;

import com.elrevex.utils.GeneralClass;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BackendServer {

	static final Path HOME = Paths.get("stubs", "backend");
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	static final int PAGE = 10;

	private final HttpServer server;
	private final String base;
	private final LocalDate today = LocalDate.now();
	public final List<JSONObject> users = new ArrayList<>();
	public final List<JSONObject> briefs = new ArrayList<>();
	public final Map<String, List<JSONObject>> availability = new HashMap<>();
	public final List<JSONObject> notifications = new ArrayList<>();

	/** Starts on 127.0.0.1 at the given port; 0 takes a free one. */
	public BackendServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		seed(new JSONObject(new String(Files.readAllBytes(HOME.resolve("seed.json")), StandardCharsets.UTF_8)));
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address to give GeneralClass.baseUrl. */
	public String baseUrl() {
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(GeneralClass.baseUrl).getPort();
		System.out.println("Backend stand-in listening at " + new BackendServer(port).baseUrl());
	}

	private String day(int offset) {
		return today.plusDays(offset).format(DATE);
	}

	private void seed(JSONObject seed) throws Exception {
		JSONArray list = seed.getJSONArray("users");
		for (int i = 0; i < list.length(); i++) {
			JSONObject user = list.getJSONObject(i);
			user.put("profile_pic", base + "pictures/" + user.getString("profile_pic")).put("device_token", "");
			users.add(user);
		}
		list = seed.getJSONArray("briefs");
		for (int i = 0; i < list.length(); i++) {
			JSONObject brief = list.getJSONObject(i);
			brief.put("id", brief.getString("brief_id")).put("start_date", day(brief.getInt("start")))
					.put("end_date", day(brief.getInt("end")))
					.put("extend_date_from", brief.has("extend_from") ? day(brief.getInt("extend_from")) : "")
					.put("extend_date_to", brief.has("extend_to") ? day(brief.getInt("extend_to")) : "")
					.put("extend_cost", brief.optString("extend_cost")).put("brief_total_days", brief.optString("brief_total_days"));
			briefs.add(brief);
		}
		list = seed.getJSONArray("availability");
		for (int i = 0; i < list.length(); i++) {
			JSONObject range = list.getJSONObject(i);
			addRange(range.getString("owner"), day(range.getInt("start")), day(range.getInt("end")), range.getInt("type"));
		}
		list = seed.getJSONArray("notifications");
		for (int i = 0; i < list.length(); i++) {
			notifications.add(list.getJSONObject(i).put("id", String.valueOf(i + 1)).put("created_date", day(-i)));
		}
	}

	private void addRange(String owner, String start, String end, int type) throws Exception {
		List<JSONObject> ranges = availability.computeIfAbsent(owner, k -> new ArrayList<>());
		ranges.add(new JSONObject().put("id", String.valueOf(ranges.size() + 1)).put("start_date", start).put("end_date", end)
				.put("avalibility_type", type));
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json";
		try {
			if (path.startsWith("/pictures/")) {
				body = Files.readAllBytes(HOME.resolve("pictures").resolve(Paths.get(path).getFileName().toString()));
				type = "image/png";
			} else {
				Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				body = answer(path.substring(path.lastIndexOf('/') + 1), form).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(String text) throws Exception {
		Map<String, String> form = new HashMap<>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	/** A team's data when a team id is sent, else the freelancer's own. */
	private static String owner(Map<String, String> form) {
		String team = form.getOrDefault("team_id", "");
		return team.isEmpty() ? "user:" + form.getOrDefault("freelancer_id", "") : "team:" + team;
	}

	private static JSONObject reply(Object flag, String message) throws Exception {
		return new JSONObject().put("FLAG", flag).put("MESSAGE", message);
	}

	private JSONObject user(String key, String value) {
		for (JSONObject user : users)
			if (user.optString(key).equalsIgnoreCase(value))
				return user;
		return null;
	}

	private JSONObject brief(Map<String, String> form) {
		for (JSONObject brief : briefs)
			if (brief.optString("brief_id").equals(form.get("brief_id")) && brief.optString("owner").equals(owner(form)))
				return brief;
		return null;
	}

	private JSONObject notification(String id) throws Exception {
		for (JSONObject notification : notifications)
			if (notification.getString("id").equals(id))
				return notification;
		return null;
	}

	private static JSONObject member(JSONObject user) throws Exception {
		JSONObject data = new JSONObject();
		for (String key : new String[] { "id", "type", "team_id", "email_address", "first_name", "last_name", "profile_pic" })
			data.put(key, user.get(key));
		return data;
	}

	JSONObject answer(String name, Map<String, String> form) throws Exception {
		switch (name) {
		case "freelancer_login": {
			JSONObject user = user("email_address", form.getOrDefault("email_address", ""));
			if (user == null || !user.getString("password").equals(form.get("password")))
				return reply("false", "Wrong email or password");
			user.put("device_token", form.getOrDefault("device_token", ""));
			JSONObject data = member(user).put("device_token", user.getString("device_token"));
			if (user.getString("type").equals("2")) {
				JSONArray team = new JSONArray();
				for (JSONObject other : users)
					if (other.getString("team_id").equals(user.getString("team_id")))
						team.put(member(other));
				data.put("team_data", team);
			}
			return reply("true", "Login successful").put("loginuserdata", data);
		}
		case "forgot_password":
			return user("email_address", form.getOrDefault("email_address", "")) == null
					? reply(false, "No account uses that email address")
					: reply(true, "A password reset link has been sent to your email");
		case "blank_user_device_token": {
			JSONObject user = user("id", form.getOrDefault("freelancer_id", ""));
			if (user == null)
				return reply("false", "Unknown user");
			user.put("device_token", "");
			return reply("true", "Device token cleared");
		}
		case "assign_brife_freelancer_list": {
			String owner = owner(form);
			JSONArray assigned = new JSONArray();
			for (JSONObject brief : briefs)
				if (brief.getString("owner").equals(owner) && brief.getString("brief_freelancer_status").equals("4")
						&& !brief.optBoolean("deleted"))
					assigned.put(new JSONObject().put("id", brief.getString("id")).put("start_date", brief.getString("start_date"))
							.put("end_date", brief.getString("end_date")).put("freelancer_type", form.getOrDefault("freelancer_type", ""))
							.put("brief_id", brief.getString("brief_id")));
			JSONArray ranges = new JSONArray();
			for (JSONObject range : availability.getOrDefault(owner, new ArrayList<>()))
				ranges.put(new JSONObject(range.toString()).put("freelancer_type", form.getOrDefault("freelancer_type", "")).put("brief_id", ""));
			int unread = 0;
			for (JSONObject notification : notifications)
				if (notification.getString("owner").equals(owner) && notification.getString("read_unread").equals("1"))
					unread++;
			return reply("true", "Availability found").put("system_date", today.format(DATE)).put("count_flag", String.valueOf(unread))
					.put("freelancer_avalibility", new JSONObject().put("assign_brife_freelance_list", assigned)
							.put("freelancer_avalable_dates", ranges));
		}
		case "set_availbility_freelancer": {
			String owner = owner(form);
			availability.put(owner, new ArrayList<>());
			String[] fields = { "available_dates", "busy_dates", "holiday_dates" };
			for (int type = 1; type <= 3; type++) {
				JSONArray array = new JSONArray(form.getOrDefault(fields[type - 1], "[]"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject days = array.getJSONObject(i);
					for (Iterator<String> keys = days.keys(); keys.hasNext();) {
						String date = days.getString(keys.next());
						addRange(owner, date, date, type);
					}
				}
			}
			return reply(true, "Availability saved");
		}
		case "new_briefs_list":
			return briefList(form, "1");
		case "accepted_briefs_list":
			return briefList(form, "2");
		case "rejected_briefs_list":
			return briefList(form, "3");
		case "confirmed_briefs_list":
			return briefList(form, "4");
		case "brief_status_update": {
			JSONObject brief = brief(form);
			if (brief == null)
				return reply("false", "Brief not found");
			brief.put("brief_freelancer_status", form.get("status"));
			return reply("true", form.get("status").equals("2") ? "Brief accepted" : "Brief rejected");
		}
		case "delete_freelancer_brief": {
			JSONObject brief = brief(form);
			if (brief == null)
				return reply("false", "Brief not found");
			brief.put("deleted", true);
			return reply("true", "Brief deleted");
		}
		case "brief_project_status_update": {
			JSONObject brief = brief(form);
			if (brief == null)
				return reply("false", "Brief not found");
			brief.put("project_freelancer_status", form.get("status"));
			return reply("true", "Project status saved").put("project_freelancer_status", form.get("status"));
		}
		case "brief_project_status_confirm": {
			JSONObject brief = brief(form);
			if (brief == null)
				return reply("false", "Brief not found");
			brief.put("project_freelancer_status", "1".equals(form.get("status")) ? brief.getString("project_agency_status") : "4");
			brief.put("flag_status", "0");
			return reply("true", "1".equals(form.get("status")) ? "You agreed with the agency" : "You disagreed with the agency")
					.put("project_freelancer_status", brief.getString("project_freelancer_status"))
					.put("project_agency_status", brief.getString("project_agency_status"))
					.put("extend_date_to", brief.getString("extend_date_to"));
		}
		case "notification_list": {
			String owner = owner(form);
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject notification : notifications)
				if (notification.getString("owner").equals(owner))
					mine.add(notification);
			int start = Integer.parseInt(form.getOrDefault("start", "0"));
			int from = start == 0 ? 0 : start - 1;
			if (from >= mine.size())
				return reply("false", "No more notifications");
			JSONArray page = new JSONArray();
			for (JSONObject notification : mine.subList(from, Math.min(from + PAGE, mine.size())))
				page.put(new JSONObject(notification.toString()).put("freelance_id", form.getOrDefault("freelancer_id", "")));
			return reply("true", "Notifications found").put("notification_list", page);
		}
		case "notification_read": {
			JSONObject notification = notification(form.getOrDefault("notification_id", ""));
			if (notification == null)
				return reply("false", "Notification not found");
			notification.put("read_unread", "0");
			return reply("true", "Notification read");
		}
		case "notification_delete": {
			JSONObject notification = notification(form.getOrDefault("notification_id", ""));
			if (notification == null)
				return reply("false", "Notification not found");
			notifications.remove(notification);
			return reply("true", "Notification deleted");
		}
		default:
			throw new IllegalArgumentException(name);
		}
	}

	private JSONObject briefList(Map<String, String> form, String status) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject brief : briefs)
			if (brief.getString("owner").equals(owner(form)) && brief.getString("brief_freelancer_status").equals(status)
					&& !brief.optBoolean("deleted"))
				list.put(brief);
		return reply("true", "Briefs found").put("brief_list", list);
	}
}
