/*
 * Opens the SQLite database that holds a single records table, and keeps one CachedDatabase
 * wrapper for it in slot 0 of a shared array. Every lifecycle hook passes the raw SQLiteDatabase
 * through wrapDatabase, so the cached wrapper is replaced whenever the connection object changes.
 * openSession clears the migrating flag, triggers the open, and closes and reopens if an upgrade
 * or downgrade set the flag while opening. close empties the slot, so the next wrapDatabase builds
 * a fresh wrapper.
 */
package app.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import androidx.compose.foundation.s_2
import androidx.constraintlayout.motion.widget.d_2
import app.data.MultiComparator
import callback.DatabaseCallback
import com.google.android.material.internal.C_2
import sql.DatabaseSession
import java.util.Arrays

class RecordsDatabaseHelper(
    context: Context,
    name: String?,
    val connections: Array<CachedDatabase?>,
    val callbacks: C_2
) : SQLiteOpenHelper(context, name, null, 1, PrefsCallbacks(callbacks, connections)) {

  /**
   * Set by onUpgrade and onDowngrade during the writableDatabase call, read by openSession and
   * onOpen, and reset at the start of each openSession.
   */
  var migrating = false

  @Synchronized fun openSession(): DatabaseSession {
    this.migrating = false
    val database = writableDatabase
    // An upgrade or downgrade ran while opening, so reopen the database
    if (this.migrating) {
      close()
      // On the reopen the stored version is already 1, so no migration hook runs and the flag
      // stays false.
      return openSession()
    }
    return wrapDatabase(this.connections, database)
  }

  @Synchronized override fun close() {
    super.close()
    // Emptying slot 0 keeps a wrapper around a closed connection from being reused.
    this.connections[0] = null
  }

  override fun onConfigure(db: SQLiteDatabase) {
    wrapDatabase(this.connections, db)
  }

  override fun onCreate(db: SQLiteDatabase) {
    val connection = wrapDatabase(this.connections, db)
    val driver = com.squareup.sqldelight.android.f_2(null, connection, 1)
    driver.c(null, "CREATE TABLE records (\n  _id INTEGER PRIMARY KEY AUTOINCREMENT,\n  key TEXT NOT NULL,\n  record TEXT NOT NULL\n)", null)
    // The index serves lookups on key, which may repeat because the column is not unique.
    driver.c(null, "CREATE INDEX idx_records_key ON records(key)", null)
  }

  override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    this.migrating = true
    wrapDatabase(this.connections, db)
    throw SQLiteException(
        s_2.G("Can't downgrade database from version ", oldVersion, newVersion, " to "))
  }

  override fun onOpen(db: SQLiteDatabase) {
    // While migrating, openSession will close and reopen anyway, so the wrapper is not refreshed
    // here.
    if (!this.migrating) {
      wrapDatabase(this.connections, db)
    }
  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    this.migrating = true

    // Set up the database wrapper
    val connection = wrapDatabase(this.connections, db)

    val migrationCallbacks = this.callbacks.d as Array<DatabaseCallback>
    // Migration callbacks are only processed when any are registered
    if (migrationCallbacks.isNotEmpty()) {
      com.squareup.sqldelight.android.f_2(null, connection, 1)
      val copied = Arrays.copyOf(migrationCallbacks, migrationCallbacks.size)
      val list = ArrayList<Any?>()
      if (copied.isNotEmpty()) {
        throw NullPointerException()
      }
      val iterator = list.sortedWith(MultiComparator(7)).iterator()
      if (iterator.hasNext()) {
        throw d_2.p(iterator)
      }
    } else {
      com.squareup.sqldelight.android.f_2(null, connection, 1)
    }
  }

  companion object {
    @JvmStatic
    fun wrapDatabase(connections: Array<CachedDatabase?>, db: SQLiteDatabase): CachedDatabase {
      val existing = connections[0]
      // The comparison uses the connection object. With slot 0 wrapping connection A and db being
      // B, a new wrapper for B replaces it. Otherwise the same wrapper is returned.
      if (existing == null || existing.database != db) {
        connections[0] = CachedDatabase(db)
      }
      return connections[0]!!
    }
  }
}
