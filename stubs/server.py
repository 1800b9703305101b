#!/usr/bin/env python3
# Stand-in for the app's backend (interface.php, a PHP server that can't be had) and for the two
# Sina Weibo calls the app makes. Python 3 standard library only; state lives in memory, seeded
# from a JSON file. Usage: python3 stubs/server.py PORT [SEEDFILE]   (default: seed.json beside it)
import json, os, re, secrets, struct, sys, threading, time, zlib
from email import message_from_bytes
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

S = {}                      # seeded state, see seed.json
SESSIONS = {}               # sessionId -> {"phone", "room", "estate"}
LOCK = threading.Lock()
WEIBO_ID = [1000]
NO_SESSION = {"success": "0", "errCode": "4", "errInfo": "请重新登录", "errorInfo": "请重新登录"}
NO_ESTATE = {"success": "0", "errCode": "2", "errInfo": "请先选择楼盘", "errorInfo": "请先选择楼盘"}
PUBLIC = {"getAndroidVersion", "setIdentifyNo", "login", "regist", "getAgreement",
		"getEventPastDetail", "getCityList", "getAreaList"}


def now():
	return time.strftime("%Y-%m-%d %H:%M:%S")


def png(seed):
	"""A small one-colour PNG whose colour follows the name."""
	w, h, c = 96, 64, zlib.crc32(seed.encode()) & 0xFFFFFF
	row = b"\x00" + bytes([c >> 16, (c >> 8) & 255, c & 255]) * w
	def chunk(t, d):
		return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
	return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
			+ chunk(b"IDAT", zlib.compress(row * h)) + chunk(b"IEND", b""))


def estate(eid):
	return next((e for e in S["estates"] if e["id"] == eid), None)


def who(q, s):
	# Tourists share one account, so their marks are kept per session.
	return q["sessionId"] if s["phone"] == "000000" else s["phone"]


def group_years(rows):
	r = {"success": "1", "year": []}
	for row in sorted(rows, key=lambda x: x[1]):
		y = row[1][:4]
		if y not in r:
			r["year"].append(y)
			r[y] = []
		r[y].append(row)
	return r


def handle(q, base):
	cmd = q.get("command", "")
	s = SESSIONS.get(q.get("sessionId", ""))
	if cmd not in PUBLIC and s is None:
		return NO_SESSION
	e = estate(s["estate"]) if s else None
	room = next((r for r in S["rooms"] if s and r["id"] == s["room"]), None)
	url = lambda name: base + "/files/" + name

	if cmd == "getAndroidVersion":
		return dict(S["version"], URL=url("ss.apk"))
	if cmd == "setIdentifyNo":
		if not q.get("identifyNo"):
			return {"success": "0", "errorInfo": "设备号为空"}
		S["devices"][q["identifyNo"]] = q.get("phoneType", "")
		return {"success": "1", "info": "设备注册成功"}
	if cmd == "getAgreement":
		return {"agreement": S["agreement"]}
	if cmd == "regist":
		phone = q.get("userPhone", "")
		if not re.fullmatch(r"1\d{10}", phone):
			return {"success": "0", "errInfo": "手机号码格式不正确"}
		pwd = "%06d" % secrets.randbelow(1000000)
		S["users"][phone] = pwd
		print("SMS to %s: 【置业小秘书】您的登录密码是%s，请妥善保管。" % (phone, pwd), flush=True)
		return {"success": "1"}
	if cmd == "login":
		phone = q.get("userPhone", "")
		if phone not in S["users"]:
			return {"success": "0", "errInfo": "该用户不存在，请先注册"}
		if S["users"][phone] != q.get("password"):
			return {"success": "0", "errInfo": "密码错误"}
		sid = secrets.token_hex(16)
		SESSIONS[sid] = {"phone": phone, "room": None, "estate": None}
		return {"success": "1", "sessionId": sid}
	if cmd == "logout":
		del SESSIONS[q["sessionId"]]
		return {"success": "1"}
	if cmd == "getEstateList":
		rows = []
		for r in S["rooms"]:
			if r["owner"] == s["phone"]:
				x = estate(r["estate"])
				rows.append([r["id"], r["name"], x["intro"], url("estate%s.png" % x["id"]), x["types"][0],
						x["types"][1], x["lat"], x["lng"], x["weibo"]])
		return {"success": "1", "estateList": rows}
	if cmd == "getCityList":
		cl = {}
		for c in S["cities"]:
			cl.setdefault(c[2][0].upper(), []).append(c)
		return {"success": "1", "cityList": cl}
	if cmd == "getAreaList":
		city = q.get("city", "")
		return {"success": "1", "estateList": [[x["id"], x["name"], x["intro"], url("estate%s.png" % x["id"]),
				x["lat"], x["lng"], x["weibo"], x["area"], x["developer"], x["types"]]
				for x in S["estates"] if not city or x["city"] == city]}
	if cmd == "selectEstate":
		rid = str(q.get("roomId", ""))
		r = next((r for r in S["rooms"] if r["id"] == rid and r["owner"] == s["phone"]), None)
		if r:
			s["room"], s["estate"] = r["id"], r["estate"]
		elif estate(rid):
			# An estate picked from the area list: the owner's own room there, if any, goes with it.
			r = next((r for r in S["rooms"] if r["estate"] == rid and r["owner"] == s["phone"]), None)
			s["room"], s["estate"] = r and r["id"], rid
		else:
			return {"success": "0", "errInfo": "没有这个楼盘"}
		return {"success": "1"}
	if cmd == "sendFeedback":
		if not q.get("content"):
			return {"success": "0", "errorInfo": "反馈内容不能为空"}
		S["feedback"].append([s["phone"], q.get("title", ""), q["content"], now()])
		return {"success": "1"}
	if cmd == "getEventPastDetail":
		ev = next((v for x in S["estates"] for v in x["events"] if v["id"] == str(q.get("eventReportId"))), None)
		if not ev:
			return {"success": "0", "errInfo": "活动不存在"}
		return {"success": "1", "eventDetail": [url("event%s.png" % ev["id"]), ev["title"], ev["end"], ev["address"],
				ev["detail"]], "picList": [[url("event%s_%d.png" % (ev["id"], i))] for i in (1, 2, 3)]}

	if e is None:
		return NO_ESTATE
	me = who(q, s)
	notes = sorted(e["notices"], key=lambda n: n["date"], reverse=True)
	if cmd == "getUnreadCount":
		return {"success": "1", "unreadCount": str(sum(1 for n in notes if me not in n["readBy"]))}
	if cmd == "getNotificationAll":
		size, page, ln = int(q.get("size", 20)), int(q.get("page", 1)), int(q.get("len", 40))
		return {"success": "1", "notifyList": [[n["id"], n["title"], n["date"], n["emergency"],
				"1" if me in n["readBy"] else "0", n["content"][:ln]] for n in notes[(page - 1) * size:page * size]]}
	if cmd == "getOneNotification":
		n = next((n for n in notes if n["id"] == str(q.get("notifyId"))), None)
		if not n:
			return {"success": "0", "errCode": "3"}
		if me not in n["readBy"]:
			n["readBy"].append(me)
		return {"success": "1", "notificationDetail": [n["title"], n["date"], url("notice%s.png" % n["id"]),
				n["url"], n["content"], n["emergency"]]}
	if cmd == "getProgress":
		r = group_years([[str(i + 1)] + p for i, p in enumerate(e["progress"])])
		r["logo"] = url("estate%s.png" % e["id"])
		return r
	if cmd == "getRecommendAward":
		return {"success": "1", "content": e["award"][0], "award": e["award"][1]}
	if cmd == "recommend":
		name, phone = q.get("recName", "").strip(), q.get("recPhone", "")
		if s["phone"] == "000000":
			return {"success": "0", "errInfo": "游客不能推荐客户，请先登录"}
		if not name:
			return {"success": "0", "errInfo": "请输入客户姓名"}
		if not re.fullmatch(r"1\d{10}", phone):
			return {"success": "0", "errInfo": "手机号码格式不正确"}
		if any(r[2] == phone for r in S["recommends"]):
			return {"success": "0", "errInfo": "该客户已被推荐过"}
		S["recommends"].append([str(len(S["recommends"]) + 1), name, phone, now(), "未确认", s["phone"]])
		return {"success": "1"}
	if cmd == "getRecommendList":
		rows = [r[:5] for r in S["recommends"] if r[5] == s["phone"]]
		return {"success": "1", "recommendList": rows} if rows else {"success": "1"}
	if cmd == "getEventNow":
		return {"success": "1", "eventList": [[v["id"], url("event%s.png" % v["id"]), v["title"], v["begin"], v["end"],
				v["address"], v["detail"], str(v["interest"]), str(v["join"])]
				for v in e["events"] if not v["past"]]}
	if cmd == "getEventPast":
		return {"success": "1", "eventList": [[v["id"], url("event%s.png" % v["id"]), v["title"], v["end"],
				v["address"], str(v["interest"]), str(v["join"])] for v in e["events"] if v["past"]]}
	ev = next((v for v in e["events"] if v["id"] == str(q.get("eventId"))), None)
	if cmd == "getEventNowDetail":
		if not ev:
			return {"success": "0", "errInfo": "活动不存在"}
		return {"success": "1", "eventDetail": [url("event%s.png" % ev["id"]), ev["title"], ev["begin"], ev["end"],
				ev["address"], ev["detail"], str(ev["interest"]), str(ev["join"])],
				"picList": [[url("event%s_%d.png" % (ev["id"], i))] for i in (1, 2, 3)]}
	if cmd in ("sendInterest", "joinEvent"):
		if not ev or ev["past"]:
			return {"success": "0", "errInfo": "活动不存在或已结束"}
		if cmd == "joinEvent" and s["phone"] == "000000":
			return {"success": "0", "errInfo": "游客不能参加活动，请先登录"}
		k = "interest" if cmd == "sendInterest" else "join"
		if me in ev["marks"][k]:
			return {"success": "0", "errInfo": "您已经感兴趣了" if k == "interest" else "您已经报名参加了"}
		ev["marks"][k].append(me)
		ev[k] += 1
		return {"success": "1"}
	if cmd == "getTeleInfoList":
		return {"success": "1", "teleInfoList": [[t[0], t[1], url("tel%s_%d.png" % (e["id"], i))]
				for i, t in enumerate(e["tel"])]}
	if cmd == "getBrochure":
		bt = str(q.get("BTId", ""))
		if bt not in e["brochure"]:
			return {"success": "0", "errCode": "3"}
		pre = "brochure%s_%s" % (e["id"], bt)
		return {"success": "1", "headContent": [e["id"] + bt, url(pre + ".png"), e["brochure"][bt], str(e["favor"]),
				str(len(e["comments"]))], "picList": [[url("%s_%d.png" % (pre, i)), "%s图%d" % (e["name"], i)] for i in (1, 2, 3)],
				"videoList": [[url("video%s.png" % e["id"]), url("video%s.mp4" % e["id"])]]}
	if cmd == "getBrochureArea":
		return {"success": "1", "brochureAreaList": [[str(i + 1)] + a for i, a in enumerate(e["around"])]}
	if cmd == "sendFavor":
		e["favor"] += 1
		return {"success": "1", "enjoy": str(e["favor"])}
	if cmd == "getComment":
		return {"success": "1", "commentList": [c[:3] for c in reversed(e["comments"])]}
	if cmd == "setComment":
		if not q.get("content"):
			return {"success": "0", "errInfo": "评论内容不能为空"}
		p = s["phone"]
		e["comments"].append(["游客" if p == "000000" else p[:3] + "****" + p[7:], q["content"], now()])
		return {"success": "1"}
	if cmd in ("getFeeBase", "getFeeProgress"):
		if room is None:
			return {"success": "0", "errCode": "5", "errInfo": "没有您的房产信息"}
		if cmd == "getFeeBase":
			return {"success": "1", "roomDetail": room["detail"], "taxDetail": room["tax"]}
		r = group_years([[str(i + 1)] + f + ["1"] for i, f in enumerate(room["fees"])])
		if r["year"]:
			r[r["year"][-1]][-1][4] = "0"   # the latest payment is the final item
		return r
	return {"success": "0", "errInfo": "未知命令", "errCode": "1"}


class Handler(BaseHTTPRequestHandler):
	protocol_version = "HTTP/1.1"

	def send(self, body, ctype="application/json; charset=utf-8", code=200):
		if not isinstance(body, bytes):
			body = json.dumps(body, ensure_ascii=False).encode("utf-8")
		self.send_response(code)
		self.send_header("Content-Type", ctype)
		self.send_header("Content-Length", str(len(body)))
		self.end_headers()
		self.wfile.write(body)

	def do_GET(self):
		u = urlsplit(self.path)
		if u.path == "/interface.php":
			try:
				q = json.loads(parse_qs(u.query).get("data", ["{}"])[0])
			except ValueError:
				return self.send({"success": "0", "errInfo": "参数错误"})
			print("GET interface.php %s" % q.get("command", ""), flush=True)
			with LOCK:
				return self.send(handle(q, "http://" + self.headers.get("Host", "")))
		if u.path == "/files/ss.apk":
			return self.send(b"stand-in update file, not an APK\n" * 64, "application/vnd.android.package-archive")
		if u.path.startswith("/files/") and u.path.endswith(".png"):
			return self.send(png(u.path), "image/png")
		if u.path.startswith("/files/"):
			return self.send(b"stand-in media file\n" * 16, "application/octet-stream")
		self.send_error(404)

	def do_POST(self):
		u = urlsplit(self.path)
		body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
		ctype = self.headers.get("Content-Type", "")
		f = {}
		if ctype.startswith("multipart/"):
			msg = message_from_bytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body, policy=HTTP)
			for part in msg.iter_parts():
				if not part.get_filename():
					f[part.get_param("name", header="content-disposition")] = part.get_payload(decode=True).decode("utf-8")
		else:
			f = {k: v[0] for k, v in parse_qs(body.decode("utf-8")).items()}
		if u.path not in ("/2/statuses/update.json", "/2/statuses/upload.json"):
			return self.send_error(404)
		tok = f.get("access_token") or self.headers.get("Authorization", "").replace("OAuth2 ", "")
		# Tokens come from the Weibo sign-in stand-in: "stub-" plus the expiry time in milliseconds.
		m = re.fullmatch(r"stub-(\d+)", tok)
		if not m or int(m.group(1)) < time.time() * 1000:
			return self.send({"error": "invalid_access_token", "error_code": 21332, "request": u.path}, code=403)
		if not f.get("status"):
			return self.send({"error": "content is null!", "error_code": 20008, "request": u.path}, code=400)
		with LOCK:
			WEIBO_ID[0] += 1
			wid = WEIBO_ID[0]
		print("WEIBO %s: %s" % (u.path, f["status"]), flush=True)
		self.send({"id": wid, "idstr": str(wid), "text": f["status"], "created_at": time.strftime("%a %b %d %H:%M:%S +0800 %Y")})

	def log_message(self, *args):
		pass


def main():
	port = int(sys.argv[1])
	seed = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")
	with open(seed, encoding="utf-8") as fh:
		S.update(json.load(fh))
	for x in S["estates"]:
		for n in x["notices"]:
			n["readBy"] = []
		for v in x["events"]:
			v["marks"] = {"interest": [], "join": []}
	S.setdefault("devices", {})
	S.setdefault("feedback", [])
	S.setdefault("recommends", [])
	srv = ThreadingHTTPServer(("127.0.0.1", port), Handler)
	print("listening %d" % port, flush=True)
	srv.serve_forever()


if __name__ == "__main__":
	main()
