package com.syvavia.task.domain

import com.syvavia.App.RealmLogger
import com.syvavia.Models.TaskAssigneeDB
import com.syvavia.Models.TaskDB
import com.syvavia.Models.TaskTagDB
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.standin.AppServer
import com.syvavia.standin.AppSocket
import com.syvavia.task.TaskFilterTransFormer
import com.syvavia.task.model.v2.Task2Parameter
import com.syvavia.task.model.v2.TaskMetaDB
import com.syvavia.task.model.v2.TaskShowType
import com.syvavia.task.model.v2.TaskSortType
import com.syvavia.util.realm.EkoRealmTransaction
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The task screens' server calls (the task/domain legacy use cases) against the stand-in app
 * server over the app socket, and what they leave in the app's Realm.
 */
@RunWith(RobolectricTestRunner::class)
class TaskServerCallsTest {


    private lateinit var server: AppServer

    private fun task(id: String, status: String = "todo") = JSONObject().put("_id", id).put("title", "T $id").put("status", status)

    /**
     * Opens a Realm and closes it even if block throws, so block must return plain values or
     * copies rather than live Realm objects.
     */
    private fun <T> read(block: (Realm) -> T): T = RealmLogger.getInstance().let { realm -> try { block(realm) } finally { realm.close() } }

    /**
     * copyFromRealm detaches the row so its fields stay readable after read closes the Realm; null
     * when no task has that id.
     */
    private fun stored(id: String) = read { r -> r.where(TaskDB::class.java).equalTo("_id", id).findFirst()?.let { r.copyFromRealm(it) } }

    @After
    fun tearDown() {
        AppSocket.stop(server)
        // Ends the app's subscriptions and socket after the server stops, so the next test does
        // not reuse this test's connection.
        com.syvavia.testing.RealApp.release()
    }

    @Before
    fun setUp() {
        server = AppSocket.start()
        EkoSharedPreferences.myUserId().set("me")
        // Every Realm class is cleared so rows from an earlier test cannot satisfy or spoil this
        // test's checks.
        EkoRealmTransaction.execute { it.deleteAll() }
        // The last test relies on this 403 and its message; a test that needs a successful fetch
        // registers its own task.getById handler, which must then win over this one.
        server.rpc("task.getById") { throw AppServer.RpcError(403, "Not allow user access this task") }
    }

    @Test
    fun quickTaskForAWholeChatIsCreatedForAllMembersAndStored() {
        var sent: JSONArray? = null
        // The handler keeps the whole params array: index 0 holds the task fields and index 1 the
        // message option, as the checks below read them.
        server.rpc("task.createAndAssignAllGroupMembers") { p -> sent = p; task("t1").put("gid", "g1") }
        CreateTaskLegacyUC.execute(Task2Parameter("Buy milk", groupId = "g1"), true, true).blockingAwait()
        assertEquals("Buy milk", sent!!.getJSONObject(0).getString("title"))
        // With both flags true, the whole chat is assigned, so excludeAssigneeIds is sent as an
        // empty array.
        assertEquals(0, sent!!.getJSONObject(0).getJSONArray("excludeAssigneeIds").length())
        assertTrue(sent!!.getJSONObject(1).getBoolean("shouldCreateTaskMessage"))
        // The stored gid comes from the server's reply.
        assertEquals("g1", stored("t1")!!.gid)
    }

    @Test
    fun taskForChosenPeopleIsAPlainCreateAndALaterPageKeepsStoredTasks() {
        server.rpc("task.create") { task("t6") }
        server.rpc("task.query") { JSONArray() }
        CreateTaskLegacyUC.execute(Task2Parameter("Call Bo", groupId = "g1", assigneeIds = arrayOf("u2")), false, false).blockingAwait()
        // Offset 20 with limit 20 asks for a later page; the empty reply yields true, and t6 must
        // stay unarchived, unlike the old row in the first-page test below.
        assertTrue(GetTasksLegacyUC(TaskShowType.ALL, TaskSortType.RECENCY, false, 20, 20).execute().blockingGet())
        assertFalse(stored("t6")!!.isArchived)
    }

    @Test
    fun tasksTabFirstPageReplacesTheStoredListOfItsFilter() {
        server.rpc("task.query") { JSONArray().put(task("new")) }
        EkoRealmTransaction.execute { it.createObject(TaskDB::class.java, "old").status = "todo" }
        // Offset 0 is a first page; the result is false because the reply still held a task.
        val noMorePages = GetTasksLegacyUC(TaskShowType.ALL, TaskSortType.RECENCY, false, 0, 20).execute().blockingGet()
        assertFalse(noMorePages)
        // The same Realm query the tab shows for ALL and RECENCY must now list only the server's
        // task.
        val shown = read { r -> TaskFilterTransFormer.query(r, TaskShowType.ALL, TaskSortType.RECENCY, false).map { it._id } }
        assertEquals(listOf("new"), shown)
        // The replaced row is archived rather than deleted, so it leaves the filtered list but
        // remains in Realm.
        assertTrue(stored("old")!!.isArchived)
    }

    @Test
    fun searchAsksForTheKeywordAndKeepsEarlierTasks() {
        var options: JSONObject? = null
        server.rpc("task.query") { p -> options = p.getJSONObject(0); JSONArray().put(task("s1")) }
        EkoRealmTransaction.execute { it.createObject(TaskDB::class.java, "kept") }
        SearchTaskLegacyUC.execute("milk").blockingAwait()
        assertEquals("milk", options!!.getString("text"))
        // The search sends a limit of 60 that the caller does not pass in.
        assertEquals(60, options!!.getInt("limit"))
        // Search results are added to Realm without archiving tasks already stored there.
        assertTrue(stored("s1") != null && stored("kept") != null)
    }

    @Test
    fun assigneesAreReplacedByTheServersList() {
        // This assignee row for t2 is absent from the server's list below, so the fetch must leave
        // it no longer live.
        EkoRealmTransaction.execute { it.createObject(TaskAssigneeDB::class.java, "t2:gone").taskId = "t2" }
        server.rpc("task.getAssignees") { JSONObject().put("assignees", JSONArray().put(JSONObject().put("userId", "u2").put("status", "todo"))) }
        GetAssigneeUsersLegacyUC.execute("t2").blockingAwait()
        // Only rows whose deleted flag is false count, so a replaced assignee can stay in Realm
        // flagged as deleted.
        val live = read { r -> r.where(TaskAssigneeDB::class.java).equalTo("taskId", "t2").equalTo("deleted", false).findAll().map { it.userId } }
        assertEquals(listOf("u2"), live)
    }

    @Test
    fun assigneesStayWhenTheirFetchFails() {
        EkoRealmTransaction.execute { it.createObject(TaskAssigneeDB::class.java, "t2:u2").apply { taskId = "t2"; userId = "u2" } }
        server.rpc("task.getAssignees") { throw AppServer.RpcError(500, "unavailable") }
        // onErrorComplete swallows the 500, so the test can check that the failed fetch left the
        // stored assignee live.
        GetAssigneeUsersLegacyUC.execute("t2").onErrorComplete().blockingAwait()
        val live = read { r -> r.where(TaskAssigneeDB::class.java).equalTo("taskId", "t2").equalTo("deleted", false).findAll().map { it.userId } }
        assertEquals(listOf("u2"), live)
    }

    @Test
    fun aPlainFetchByIdLeavesTheTaskUnread() {
        server.rpc("task.getById") { task("t7") }
        EkoRealmTransaction.execute { it.createObject(TaskDB::class.java, "t7") }
        // With false as the second argument, the fetch succeeds (true) but adds no entry to
        // userReadByList.
        assertTrue(GetTaskAndMarkReadByIdLegacyUC.execute("t7", false).blockingGet())
        assertTrue(stored("t7")!!.userReadByList.isEmpty())
    }

    @Test
    fun markingCommentsReadNamesTheTask() {
        var sent: JSONArray? = null
        server.rpc("task.markCommentsRead") { p -> sent = p; JSONObject().put("success", true) }
        EkoRealmTransaction.execute { it.createObject(TaskDB::class.java, "t8") }
        TaskMarkCommentReadLegacyUC.execute("t8").blockingAwait()
        // The task id is sent as the first element of params.
        assertEquals("t8", sent!!.optString(0))
    }

    @Test
    fun tagsAreSearchedAndCreatedWithTheFixedColour() {
        server.rpc("task.getTags") { JSONArray().put(JSONObject().put("_id", "tag1").put("text", "urgent")) }
        var created: JSONObject? = null
        server.rpc("task.createTag") { p -> created = p.getJSONObject(0); JSONObject().put("_id", "tag2").put("text", "later") }
        SearchTaskTagsLegacyUC.execute("urg").blockingAwait()
        CreateTaskTagsLegacyUC.execute("later").blockingAwait()
        // The colour is fixed by the use case, and the tag found by search and the tag created are
        // both stored.
        assertEquals("#02c00a", created!!.getString("color"))
        val texts = read { r -> r.where(TaskTagDB::class.java).findAll().map { it.text }.toSet() }
        assertEquals(setOf("urgent", "later"), texts)
    }

    @Test
    fun historyPagesAreStoredAndAnEmptyPageEndsPaging() {
        // The offset is read from the second params object; offset 0 gets one activity, and any
        // other offset gets an empty list.
        server.rpc("task.getHistory") { p ->
            val offset = p.getJSONObject(1).getInt("offset")
            JSONObject().put("activities", if (offset == 0) JSONArray().put(JSONObject().put("_id", "a1").put("action", "create")) else JSONArray())
        }
        // A page with an activity returns false; the empty page at offset 20 returns true, which
        // ends paging.
        assertFalse(GetTaskHistoryLegacyUC.execute("t3", 0, 20).blockingGet())
        assertTrue(GetTaskHistoryLegacyUC.execute("t3", 20, 20).blockingGet())
        // The activity JSON carries no task id, so the stored taskId must come from the use case's
        // argument.
        assertEquals("t3", read { r -> r.where(TaskMetaDB::class.java).equalTo("_id", "a1").findFirst()!!.taskId })
    }

    @Test
    fun deleteFlagsTheTaskAndALostPermissionDeletesItLocally() {
        server.rpc("task.delete") { JSONObject().put("success", true) }
        EkoRealmTransaction.execute { it.createObject(TaskDB::class.java, "t4"); it.createObject(TaskDB::class.java, "t5") }
        // Deleting flags the local row instead of removing it, so stored still finds t4.
        assertTrue(DeleteTaskLegacyUC.execute("t4").blockingGet())
        assertTrue(stored("t4")!!.isDeleted)

        // map<Any> widens the Boolean result so onErrorReturn can hand back the Throwable itself
        // as the value.
        val error = GetTaskAndMarkReadByIdLegacyUC.execute("t5", false).map<Any> { it }.onErrorReturn { it }.blockingGet()
        assertEquals("Not allow user access this task", (error as Throwable).message)
        // the local delete runs right after the error reaches the caller, on the socket's thread
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s because the local delete runs on another thread after the error was
        // delivered.
        while (!stored("t5")!!.isDeleted && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(stored("t5")!!.isDeleted)
    }
}
