/*
 * Handles a dialog session's bus events. The constructor fills DialogState from configuration and
 * subscribes to three topics, and report sends each one to its handler. Task and wake-up results
 * use a watch handshake: a watcher stamps the outgoing callback with a fresh UUID watchId,
 * publishes it and arms a timeout. The matching operation reply is accepted only if it carries
 * that watchId; watchId is then set to null, so a repeated reply is ignored. Accepted tasks go
 * through parseDmTask to DmTask, and accepted wake-up replies go to onDialogEvent. Timer ids are
 * kept in fields so that busClient can kill them.
 */
package com.quavador.control;

import android.text.TextUtils;

import com.quavador.bus.publish.AudioPublisher;
import com.quavador.bus.publish.DialogPublisher;
import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.config.AIConfig;
import com.quavador.common.JsonUtil;
import com.quavador.coprocessor.CostProfile;
import com.quavador.coprocessor.MessageJson;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.coprocessor.TipsManager;
import com.quavador.core.AvatarState;
import com.quavador.core.DialogManager;
import com.quavador.core.EventReporter;
import com.quavador.json.UuidUtils;
import com.quavador.local.LocalKeysConfigUtil;
import com.quavador.util.StringUtils;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogProcessor extends EventReporter {
	public String tag;
	public BusClient busClient;
	/**
	 * getState() of this object is copied into every wake-up callback as dialog_state.
	 */
	public AvatarState dialogStatus = new AvatarState();
	public DialogState state = new DialogState();
	public CostProfile speechController = new CostProfile();
	public long stateTimer = 0L;
	public long oneshotTimer = 0L;
	/**
	 * Holds one timer id per native API namespace; watching the same namespace again kills the
	 * earlier timer before storing the new one.
	 */
	public Map<String, Long> nativeApiTimers = new HashMap<String, Long>();
	/**
	 * Must be set before a task reply arrives, because handleTaskOperation reads its dialogId and
	 * handleResetDialog and sendDmResult call into it.
	 */
	public DialogManager taskManager;
	public DmTask dmTask;
	public SpeechController stopper;
	public TaskWatcher taskOperation = new TaskWatcher();
	public WkupWatcher wkupOperation = new WkupWatcher();

	/**
	 * These topics are subscribed once in the constructor and routed in report.
	 */
	public String[] subscribedEvents = { "dms.task.operation", "shutup", "wkup.operation", };

	/**
	 * Pairs each published task callback with its dms.task.operation reply through watchId, which
	 * starts as "" and becomes null once a reply is used.
	 */
	public class TaskWatcher {
		public long taskTimerId;
		public String watchId = "";
		// outer processor, reached by the watch timeout task
		final DialogProcessor processor = DialogProcessor.this;

		public void handleTaskOperation(JSONObject task) {
			StringUtils.appendJson(task, StringUtils.builder("handleTaskOperation task = "), tag);
			// The fallback timer is cancelled only when the reply matches the current watch.

			String resultWatchId = task.optString("watchId");

			BusLog.debug(tag, "mWatchId = " + watchId + ", resultWatchId = " + resultWatchId);
			
			// optString returns "" for a missing key. So before any watch, a reply without a
			// watchId matches the initial ""; after a reply is used, no reply can match null.
			if (!TextUtils.equals(resultWatchId, watchId)) {
				BusLog.warn(tag, "already parse task, ignore in dms.task.operation, return...");
			} else {
				taskOperation.killTaskOperationTimer();
				String sessionId = task.optString("sessionId");
				StringUtils.appendValue(StringUtils.concatBuilder("returnSessionId = ", sessionId, ", currentSessionId = "), taskManager.dialogId, tag);
				// A matching reply whose sessionId differs from the current dialog is dropped. Its
				// timer is already killed and watchId is left unchanged.
				if (TextUtils.equals(sessionId, taskManager.dialogId)) {
					BusLog.debug(tag, "use changed task");

					watchId = null;

					parseDmTask(task);
				} else {
					BusLog.warn(tag, "sessionId is changed, ignore in dms.task.operation, return...");
				}
			}
		}

		public void watchTaskCallback(JSONObject task) {
			StringUtils.appendJson(task, StringUtils.builder("watchTaskCallback = "), tag);

			try {
				// Each call replaces the watchId, so a late reply to an older callback no longer
				// matches and is dropped.
				watchId = UuidUtils.generate();
				task.put("watchId", watchId);
				DialogPublisher.publishTaskCallback(busClient, task);
				BusLog.debug(tag, "watch task and watchId is " + watchId);

				// Killing the state timer and any earlier task timer before arming leaves only
				// this task's timeout pending.
				killStateTimer();
				killTaskOperationTimer();
				taskTimerId = busClient.setTimer(new TaskWatchTimeout(this, task), ProcessorConfig.timeoutDmsTaskOperation);
			} catch (JSONException e) {
				AIJavaException.printException(e);
			}
		}

		/**
		 * Kills whatever id was stored last; taskTimerId is 0 until the first watch.
		 */
		public void killTaskOperationTimer() {
			busClient.killTimer(taskTimerId);
			BusLog.debug(tag, "killTaskOperationTimer...");
		}
	}

	/**
	 * Same watchId handshake as TaskWatcher, applied to wake-up results and the wkup.operation
	 * reply.
	 */
	public class WkupWatcher {
		public long wkupTimerId;
		public String watchId = "";
		// outer processor, reached by the watch timeout task
		final DialogProcessor processor = DialogProcessor.this;

		public void handleWkupOperation(JSONObject wkupbj) {
			StringUtils.appendJson(wkupbj, StringUtils.builder("handleWkupOperation task = "), tag);
			// The timeout is cancelled for every reply, before the refusal and watchId checks, so
			// even a stale or refused reply stops it.
			wkupOperation.killWkupOperationTimer();

			// Only the exact string "false" refuses the wake-up; a missing should_wkup reads as ""
			// and continues.
			boolean wakeupRefused = TextUtils.equals(wkupbj.optString("should_wkup"), "false");
			if (wakeupRefused) {
				BusLog.info(tag, "break wkup by force_wkup");
				// A refused reply returns without clearing watchId, so a later matching reply can
				// still be accepted.
				return;
			}

			String resultWatchId = wkupbj.optString("watchId");

			BusLog.debug(tag, "mWatchId = " + watchId + ", resultWatchId = " + resultWatchId);

			if (!TextUtils.equals(resultWatchId, watchId)) {
				BusLog.warn(tag, "already parse wkupret, ignore in wakeup.ret.operation, return...");
			} else {
				BusLog.debug(tag, "use changed wkupret");
				watchId = null;
				// The whole reply's JSON text is passed as the event name.
				onDialogEvent(wkupbj.toString());
			}
		}

		public void watchWkupCallback(String wkupret) {
			StringUtils.appendQuoted("watchWkupCallback = ", wkupret, tag);

			try {
				// If parsing or put throws, the exception is printed and no callback is published.
				JSONObject wakeupObj = JsonUtil.parseObject(wkupret);
				watchId = UuidUtils.generate();
				wakeupObj.put("watchId", watchId);

				wakeupObj.put("dialog_state", dialogStatus.getState());

				DialogPublisher.publishWakeupCallback(busClient, wakeupObj);
				BusLog.debug(tag, "watch wkupret and watchId is " + watchId);

				killWkupOperationTimer();
				wkupTimerId = busClient.setTimer(new WkupWatchTimeout(this, wakeupObj), ProcessorConfig.timeoutWkupretOperation);
			} catch (JSONException e) {
				AIJavaException.printException(e);
			}
		}

		public void killWkupOperationTimer() {
			busClient.killTimer(wkupTimerId);
			BusLog.debug(tag, "killWkupOperationTimer...");
		}
	}

	public class DmTask {
		public JSONObject taskObj;
		public JSONObject pendingTaskObj = new JSONObject();
		public String taskName;
		public String dmMode;
		public boolean taskPending;

		/**
		 * Builds an id of the form "inner_<uuid>" and records it in pendingTaskObj, which
		 * resetPendingTask later replaces.
		 */
		public String newTtsId() {
			String ttsId = StringUtils.builder("inner_").append(UuidUtils.generate()).toString();
			try {
				pendingTaskObj.put("ttsId", ttsId);
			} catch (JSONException e) {
				AIJavaException.printException(e);
			}
			return ttsId;
		}

		/**
		 * The pending task is reset only when the new task passes checkTaskValid; an invalid task
		 * still replaces taskObj.
		 */
		public boolean initTask(JSONObject task) {
			BusLog.debug(tag, "DmTask init, taskObj = " + task);
			taskObj = task;
			boolean isValid = checkTaskValid();
			if (isValid) {
				resetPendingTask();
			}
			
			return isValid;
		}

		/**
		 * Counts every key, including keys with empty values, but logs only non-empty ones. For
		 * example, {"recordId":"r1"} gives count 1 and is rejected, while {"recordId":"r1","x":""}
		 * gives count 2 and passes.
		 */
		public boolean checkTaskValid() {
			BusLog.info(tag, "dm_task:+++++++++++++++++++++++++++++++++++");

			int count = 0;
			for (Iterator<String> iter = taskObj.keys(); iter.hasNext(); ++count) {
				String key = iter.next();
				Object val = taskObj.opt(key);

				if ((val != null) && (!TextUtils.isEmpty(val.toString()))) {
					BusLog.info(tag, "dm_task:" + key + " = " + val);
				}
			}
			
			BusLog.info(tag, "dm_task:-----------------------------------");	
			if (count == 0) {
				BusLog.errorRaw(tag, "task is empty, return...");
				return false;
			}
			if ((count == 1) && (!TextUtils.isEmpty(taskObj.optString("recordId")))) {
				BusLog.errorRaw(tag, "only recordId, return...");
				return false;
			}
			
			return true;
		}

		public void resetPendingTask() {
			BusLog.debug(tag, "resetPendingTask");
			pendingTaskObj = new JSONObject();
			taskPending = false;
		}

		/**
		 * optBoolean reads a missing resetDialog as false. When it is true, the manager is reset
		 * and a speech result carrying resetDialog true is sent through sendDmResult.
		 */
		public void handleResetDialog() {
			boolean resetDialog = taskObj.optBoolean("resetDialog");
			if (resetDialog) {
				BusLog.debug(tag, "need resetDialog...");
				taskManager.reset();

				JSONObject result = JsonUtil.newBuilder()
					.put("requestType", "speech").put("resetDialog", resetDialog).build();
				sendDmResult(result);
			}
		}

		/**
		 * Has an empty body in this class; parseDmTask calls it for every task that is not
		 * ignored.
		 */
		public void onTaskResult(JSONObject result) {
		}
	}

	public class DialogState {
		public boolean pendingStartDm;
		
		public String curPermanentSkill;
		public JSONObject dialogEndCustom;
		public String networkType = "default";

		public boolean isPartnerMode() {
			return TextUtils.equals(ProcessorConfig.dmRouter, "partner");
		}

		/**
		 * Returns true only when networkType is non-empty and is neither "none" nor "null"; with
		 * the default "default" it is true.
		 */
		public boolean hasPermanentSkill() {
			return ((!TextUtils.isEmpty(networkType))
				&& (!TextUtils.equals(networkType, "none"))
				&& (!TextUtils.equals(networkType, "null")));
		}

		public String ttsMode;
		public boolean oneshotSupported;
		public boolean oneshotMode;
		public boolean invokeDialogEnd = true;
		public boolean waitDmOperation;
		public boolean press;

		public boolean speaking;
		public boolean asrOnly;
	
		public String customSpeakText;
		public JSONArray speakList;
		public int speakIndex;
		
		public boolean simulateHalfDuplex;

		public boolean vadTimeOut;
		public boolean inDialog;

		public JSONObject asyncInfo = new JSONObject();

		public boolean confFullduplexEnable = true;

		public void initState() {
			
			oneshotSupported = LocalKeysConfigUtil.getLocalOneshotEnable();
			// With local DDS enabled, networkType becomes "none", which makes hasPermanentSkill
			// false.
			if (ProcessorConfig.enableLocalDds) {
				networkType = "none";
			}

			String fullduplexEnable = AIConfig.getInstance().getConfig("adminSettings","fullduplexEnable");

			// An empty setting keeps the default true. Any value other than "disable" enables full
			// duplex.
			if (!TextUtils.isEmpty(fullduplexEnable)) {
				confFullduplexEnable = !TextUtils.equals(fullduplexEnable, "disable");
			}
			BusLog.debug("processor", StringUtils.builder("InnerInit = ").append(toString()).toString());
		}

		/**
		 * The labels in this text differ from the field names, for example isSpeaking stands for
		 * speaking.
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("InnerInit{");
			sb.append("currentNetworkType='").append(this.networkType).append('\'');
			sb.append(", ttsMode='").append(this.ttsMode).append('\'');
			sb.append(", supportOneshot=").append(this.oneshotSupported);
			sb.append(", isOneshotMode=").append(this.oneshotMode);
			sb.append(", waitDmOperation=").append(this.waitDmOperation);
			sb.append(", invokeDialogEnd=").append(this.invokeDialogEnd);
			sb.append(", isPress=").append(this.press);
			sb.append(", isSpeaking=").append(this.speaking);
			sb.append(", isAsrOnly=").append(this.asrOnly);
			sb.append(", customSpeakText='").append(this.customSpeakText).append('\'');
			sb.append(", speakList=").append(this.speakList);
			sb.append(", speakIndex=").append(this.speakIndex);
			sb.append(", isSimulateHalfDuplex=").append(this.simulateHalfDuplex);
			sb.append(", isVadTimeOut=").append(this.vadTimeOut);
			sb.append(", isInDialog=").append(this.inDialog);
			sb.append(", pendingStartDm=").append(this.pendingStartDm);
			sb.append(", dialogEndCustom=").append(this.dialogEndCustom);
			sb.append(", curPermanentSkill='").append(this.curPermanentSkill).append('\'');
			sb.append(", asyncInfo=").append(this.asyncInfo);
			sb.append(", confFullduplexEnable=").append(this.confFullduplexEnable);
			sb.append('}');
			return sb.toString();
		}
	}

	public DialogProcessor(BusClient client) {
		busClient = client;

		// State is initialised before subscribing, so handlers triggered by the subscription see
		// configured values.
		state.initState();

		busClient.subscribe(subscribedEvents);
	}

	@Override
	public void report(String topic, Object... data) {
		// Each handler casts data[0] to JSONObject; topics other than the three subscribed ones
		// fall through and are ignored.
		switch (topic) {
		case "dms.task.operation":
			onTaskOperation((JSONObject)data[0]);
			break;
		case "shutup":
			onShutup((JSONObject)data[0]);
			break;
		case "wkup.operation":
			onWkupOperation((JSONObject)data[0]);
			break;
		}
	}

	private void onShutup(JSONObject data) {
		BusLog.debug(tag, "shutup = " + data.toString());
		String ttsId = data.optString("ttsId");
		// Only a shutup without a ttsId clears the speak list; a shutup naming a ttsId leaves
		// state as it is.
		if (TextUtils.isEmpty(ttsId)) {
			resetState();
		}	
	}

	private void onTaskOperation(JSONObject data) {
		StringUtils.appendJson(data, StringUtils.builder("taskOperation return = "), tag);

		// Removes the sticky copy of the topic from the bus before the reply is handled.
		busClient.removeSticky("dms.task.operation");
		this.taskOperation.handleTaskOperation(data);
	}
	
	private void onWkupOperation(JSONObject data) {
		StringUtils.appendJson(data, StringUtils.builder("wkupOperation return = "), tag);
		busClient.removeSticky("wkup.operation");
		this.wkupOperation.handleWkupOperation(data);
	}

	public void sendDmResult(JSONObject dmData) {
		// Any exception from the manager is printed and swallowed, so callers always continue.
		try {
			taskManager.onEvent(dmData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void notifyVadSignalError(String errReason) {
		StringUtils.appendQuoted("notifyVadSignalError errReason = ", errReason, tag);
		
		SysTopicUtil.publishVadSignalError(busClient, errReason);
	}

	public void killStateTimer() {
		busClient.killTimer(stateTimer);
		BusLog.debug(tag, "kill state timer.");
	}

	public void clearOneshotTimer() {
		BusLog.debug(tag, "clearOneshotTimer");
		busClient.killTimer(oneshotTimer);
	}
	
	public void resetState() {
		state.speakList = null;
		state.speakIndex = 0;
	}

	public void handleOneshotCtrl(JSONObject param) {
		String enableStatus = StringUtils.appendJsonValue(param,
			StringUtils.builder("handleOneshotCtrl data = "), tag, "enableStatus");

		// Any value other than "enable", including a missing one, turns oneshot support off; the
		// raw value is still saved.
		state.oneshotSupported = TextUtils.equals("enable", enableStatus);
		LocalKeysConfigUtil.setOneshot(enableStatus);
	}

	public void handleTtsMode(JSONObject data) {
		StringUtils.appendJson(data, StringUtils.builder("handleTtsMode data = "), tag);
		state.ttsMode = data.optString("mode");
	}

	public void parseDmTask(JSONObject task) {
		if (task == null) {
			BusLog.errorRaw(tag, "parseDmTask task is null, return...");
			return;
		}
		
		String ignore = StringUtils.appendJsonValue(task, StringUtils.builder("parseDmTask taskObj = "), tag, "ignore");
		// The ignore flag is honoured both as the string "true" and as a boolean.
		if ((TextUtils.equals(ignore, "true")) || (task.optBoolean("ignore"))) {
			BusLog.errorRaw(tag, "need to ignore dm task, force to stop dialog");
			// An ignored task is turned into a "close" TTS result with remainSpeaking true and
			// handed to onDialogResult instead of DmTask.
			JSONObject payload = MessageJson.buildTts("close");
			try {
				payload.put("remainSpeaking", true);
				onDialogResult(payload);
			} catch (JSONException e) {
				AIJavaException.printException(e);
			}
			return;
		}
		
		dmTask.onTaskResult(task);
	}

	public void clearNativeApiTimers() {
		BusLog.debug(tag, "clearNativeApiTimer");
		// Kills every stored timer and then empties the map, so each namespace's watch is
		// cancelled at once.
		if (!nativeApiTimers.isEmpty()) {
			for (String key : nativeApiTimers.keySet()) {
				long timer = nativeApiTimers.get(key);
				BusLog.debugArgs(tag, StringUtils.concat("clear nativeapi for ", key), timer);
				busClient.killTimer(timer);
			}
			nativeApiTimers.clear();
		}
	}

	public void playTips(String typeWithStatus) {
		byte[] tipsByte = TipsManager.loadTipAudio(typeWithStatus);
		// A null or zero-length tip is only logged; no ttsId is created and nothing is published.
		if ((tipsByte == null) || (tipsByte.length <= 0)) {
			BusLog.warn(tag, "no tips, error...");
		} else {
			// Each tip that plays gets a fresh ttsId through DmTask, which must already be set.
			String ttsId = this.dmTask.newTtsId();			
			AudioPublisher.publishTipsPcm(busClient, tipsByte, ttsId);
		}
	}

	public void handleDmsWaitOperation(JSONObject param) {
		StringUtils.appendJson(param, StringUtils.builder("handleDmsWaitOperation = "), tag);
		// A missing enable key reads as false and turns the wait off.
		state.waitDmOperation = param.optBoolean("enable");
	}

	public void watchNativeApiResult(String namespace) {
		killStateTimer();
		// For example, watching "ns" twice kills the first timer, arms a new NoResponseTask for
		// "ns" and overwrites the map entry with the new id.
		Long previousTimer = nativeApiTimers.get(namespace);
		if (previousTimer != null) {
			busClient.killTimer(previousTimer);
		}
		NoResponseTask noResponseTask = new NoResponseTask(this, namespace);
		long timer = busClient.setTimer(noResponseTask, ProcessorConfig.timeoutNativeapi);
		BusLog.debugArgs(tag, "watchNativeApiResult", namespace, timer);
		nativeApiTimers.put(namespace, timer);
	}

	public void dispatchEvent(String eventName) {
		// Sends the event with null data.
		onDialogEventWithData(eventName, null);
	}

	/**
	 * These dialog hooks have empty bodies in this class, so events, results and dialog end
	 * reaching them here have no effect.
	 */
	public void onDialogEvent(String eventName) {}

	public void onDialogEventWithData(String eventName, JSONObject data) {}

	public void onDialogResult(JSONObject result) {}

	public void onDialogEnd() {}
}
