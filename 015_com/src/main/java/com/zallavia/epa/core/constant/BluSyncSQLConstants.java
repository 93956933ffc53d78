/*
 * Defines the SQLite schema as string constants: table names, column names, reusable type and
 * constraint fragments, and CREATE TABLE statements assembled from them with StringBuffer. Each
 * statement appends the create prefix and a table name, then alternating column names and type
 * fragments, and then any table constraints, so the order of appends is the column order of the
 * table. Every statement uses IF NOT EXISTS, so running it against a database that already holds
 * the table leaves the existing schema as it is. Many statements end in a UNIQUE or key list with
 * ON CONFLICT REPLACE, so writing a row with an existing key overwrites it. Each statement is
 * built once during class initialization, and every piece it appends is a compile-time constant,
 * so the order of the fields does not change the result.
 */
package com.zallavia.epa.core.constant;

public final class BluSyncSQLConstants {

	/**
	 * Private and empty, so code outside the class cannot create an instance and reads the static
	 * strings only.
	 */
	private BluSyncSQLConstants(){
		
	}
	
	/**
	 * CREATE_TABLE_NOT_EXISTS further down differs only in letter case, which SQLite ignores for
	 * keywords, so either prefix yields the same statement. Both end in a space, so the table name
	 * can be appended directly.
	 */
	public static final String CREATE_TABLE_IF_NOT_EXISTS = "create table if not exists ";

	// SQL fragments
	public static final String TEXT_STR = " TEXT";
	/**
	 * Closes a UNIQUE column list and then the whole column list, so it must be the last piece
	 * appended. The REPLACE action makes a duplicate key delete the stored row before the new row
	 * is written.
	 */
	public static final String ON_CONFLICT_REPLACE_STR = " ) ON CONFLICT REPLACE )";
	/**
	 * The numbered TEXT variants differ only in spacing, comma placement and whether they close
	 * the list. The comma variants carry the separator after their column, so the next column name
	 * can follow straight away.
	 */
	public static final String TEXT_STR1 = " TEXT, ";
	public static final String TEXT_STR2 = " TEXT,";
	public static final String TEXT_NOT_NULL = " TEXT NOT NULL,";
	/**
	 * Mixed-case type name. SQLite reads Text and TEXT alike, so a column built with it still gets
	 * text affinity.
	 */
	public static final String TEXT_NOT_NULL1 = " Text NOT NULL,";
	/**
	 * Ends by opening a table-level primary key list, so the key column names must come next and
	 * then a closing parenthesis. UNIQUE_KEY supplies that parenthesis, giving for example 'exist
	 * INTEGER NOT NULL, Primary key (filename, filepath) UNIQUE (filename, filepath'.
	 */
	public static final String INTEGER_NOT_NULL_WITH_PRIMARY = " INTEGER NOT NULL, Primary key (";
	/**
	 * Closes the primary key list and opens a UNIQUE list, so the two table constraints stand side
	 * by side with no comma between them, a form the SQLite parser accepts.
	 */
	public static final String UNIQUE_KEY = ") UNIQUE (";
	public static final String TABLE_SYNCED_FILES = "SyncedFiles";
	public static final String FILE_PATH = "filepath";
	public static final String FILE_NAME = "filename";
	/**
	 * Has the same text as FILE_PATH, but the synced-files statement appends this constant, so
	 * editing only FILE_PATH leaves that table's column name unchanged.
	 */
	public static final String COLUMN_SYNCED_FILE_PATH = "filepath";
	public static final String TEXT_NOT_NULL2 = " TEXT NOT NULL, ";
	/**
	 * COLUMN_UPLOAD, ACTIVITY_COLUMN_WINDOWS_UPLOAD and COLUMN_BACKUP_ACTIVITY_UPLOAD are all
	 * defined from this constant, so one edit here renames the upload count column in every
	 * activity table.
	 */
	public static final String UPLOAD_COUNT="uploadcount" ;
	/**
	 * COLUMN_TIMESTAMP, ACTIVITY_COLUMN_WINDOWS_TIMESTAMP and COLUMN_BACKUP_ACTIVITY_TIMESTAMP are
	 * defined from this constant. COLUMN_NAME_TIMESTAMP repeats the same text as a separate
	 * literal, so it would not follow an edit made here.
	 */
	public static final String TIMES_STAMP="timestamp";
	/**
	 * The leading space lets it follow a fragment that already ends in a comma, starting a
	 * table-level UNIQUE list.
	 */
	public static final String UNIQUE_KEY1 = " UNIQUE (";	
	/**
	 * Declaring a column INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so an insert
	 * that omits the value gets the next integer key assigned.
	 */
	public static final String INTEGER_NOT_NULL_WITH_PRIMARY1 = " INTEGER NOT NULL PRIMARY KEY,";
	public static final String TEXT_STR3 = " TEXT , ";
	public static final String INTEGER_CODE = " INTEGER,";
	/**
	 * The same rowid alias without NOT NULL. An insert that gives null or no value for this column
	 * receives a generated key.
	 */
	public static final String INTEGER_WITH_PRIMARY_KEY = " INTEGER PRIMARY KEY,";
	/**
	 * A column-level UNIQUE constraint with its own REPLACE action. A new row that repeats the
	 * value in this one column removes the old row, whatever the other columns hold.
	 */
	public static final String TEXT_NOT_NULL_UNIQUE_ON_CONFLICT_REPLACE = " TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,";
	/**
	 * A primary key with no conflict action. A plain insert that repeats the key fails with a
	 * constraint error; only a statement such as one that starts with INSERT_OR_REPLACE_INTO
	 * overwrites the row.
	 */
	public static final String TEXT_NOT_NULL_PRIMARY_KEY = " TEXT NOT NULL PRIMARY KEY,";
	/**
	 * TEXT_STR4 ends both the column list and the statement with a semicolon, while TEXT_NOT_NULL3
	 * and TEXT_STR5 close the list without one. Each of these must be the last piece appended.
	 */
	public static final String TEXT_STR4 = " TEXT);";
	public static final String TEXT_NOT_NULL3 = " TEXT NOT NULL )";
	public static final String TEXT_STR5 = " TEXT )";
	/**
	 * It has no leading space, so the piece before it must end in whitespace or a comma.
	 */
	public static final String UNIQUE_KEY2 = "UNIQUE(";
	/**
	 * Holds the same text as ALTERTABLE further down.
	 */
	public static final String ALTER_TABLE = "ALTER table ";

	public static final String COLUMN_SYNCED_FILE_NAME_SELECTED = "filename";
	/**
	 * Appended by the BKFT, INCLUSIONS, GATEWAYLIST, CONTAINERS, BACKUP_POLICY, SYNC_POLICY, SHARE
	 * and FULLBACKUPINFO statements. It is the primary key in the last four.
	 */
	public static final String COLUMN_BP_GROUP_NAME = "policyGroupName";

	/**
	 * Produces 'create table if not exists SyncedFiles (filepath TEXT,filename TEXT, UNIQUE
	 * (filepath,filename) ON CONFLICT REPLACE )'. Both columns are nullable, and SQLite treats
	 * nulls in a UNIQUE list as distinct, so rows with a null path or name never replace one
	 * another. A repeated non-null pair replaces the stored row.
	 */
	public static final String CREATE_SYNCED_FILES_TABLE_SQL = new StringBuffer().append(CREATE_TABLE_IF_NOT_EXISTS)
			.append(TABLE_SYNCED_FILES).append(" (").append(COLUMN_SYNCED_FILE_PATH).append(TEXT_STR)
			.append(",").append(COLUMN_SYNCED_FILE_NAME_SELECTED).append(TEXT_STR)
			.append(", UNIQUE (").append(COLUMN_SYNCED_FILE_PATH).append(",")
			.append(COLUMN_SYNCED_FILE_NAME_SELECTED).append(") ON CONFLICT REPLACE )").toString();

	// Folder Table
	public static final String TABLE_FOLDER_SYNC = "FolderSync";
	public static final String COLUMN_FOLDER_PATH = "folderpath";
	public static final String COLUMN_FOLDER_SELECTED = "isselected";

	/**
	 * Produces 'create table if not exists FolderSync (folderpath TEXT NOT NULL PRIMARY KEY,
	 * isselected TEXT NOT NULL,UNIQUE (folderpath ) ON CONFLICT REPLACE )'. The path is both the
	 * primary key and the only UNIQUE column, and only the UNIQUE constraint names a REPLACE
	 * action.
	 */
	public static final String CREATE_FOLDER_TABLE_SQL = new StringBuffer().append(CREATE_TABLE_IF_NOT_EXISTS)
			.append(TABLE_FOLDER_SYNC).append(" (").append(COLUMN_FOLDER_PATH).append(" TEXT NOT NULL PRIMARY KEY, ")
			.append(COLUMN_FOLDER_SELECTED).append(TEXT_NOT_NULL).append("UNIQUE (")
			.append(COLUMN_FOLDER_PATH).append(ON_CONFLICT_REPLACE_STR).toString();

	/**
	 * Image Table
	 */
	public static final String COLUMN_FILE_NAME = "filename";
	/**
	 * The text equals FILE_PATH, COLUMN_SYNCED_FILE_PATH, BACKUP_CRAWL_FILE_PATH and the
	 * statistics path constants. These are separate literals, so editing one does not rename the
	 * column in statements that append another.
	 */
	public static final String COLUMN_FILE_PATH = "filepath";
	public static final String COLUMN_FILE_CHECKSUM = "checksum";
	public static final String COLUMN_FILE_METADATA = "metadata";
	/**
	 * Every statement that appends this column follows it with TEXT_NOT_NULL1, so values get text
	 * affinity and compare as strings. For example, '9' sorts after '10' unless the stored values
	 * have equal width.
	 */
	public static final String COLUMN_FILE_MODIFIED_TIMESTAMP = "modifiedtimestamp";
	/**
	 * Every table that uses this column declares it INTEGER NOT NULL with no default, so each
	 * insert must supply a value.
	 */
	public static final String COLUMN_FILE_IS_FOLDER = "folder";
	/**
	 * Appended just before INTEGER_NOT_NULL_WITH_PRIMARY, so in the tables that have it, this is
	 * the last column before the key list.
	 */
	public static final String COLUMN_FILE_IS_EXIST = "exist";
	public static final String COLUMN_MINI_CLOUD_ID = "miniCloudId";	

	/**
	 * Image Table- history
	 */

	public static final String TABLE_NAME_HISTORY_IMAGE = "ImageTableHistory";

	public static final String COLUMN_NAME = "name";

	/**
	 * The same text as TEXT_STR1.
	 */
	public static final String COLUMN_TEXT = " TEXT, ";

	/**
	 * Adds a constraint without a type. A column written as name plus NOT_NULL has no declared
	 * type, so SQLite applies no type affinity and keeps each value in the storage class it was
	 * inserted with.
	 */
	public static final String NOT_NULL = " NOT NULL,";

	public static final String INTEGER_NOT_NULL = " INTEGER NOT NULL,";

	/**
	 * Closes a UNIQUE list, then the column list, then the statement. Unlike
	 * ON_CONFLICT_REPLACE_STR, it has no leading space and ends with a semicolon.
	 */
	public static final String ON_CONFLICT_REPLACE = ") ON CONFLICT REPLACE);";

	public static final String CREATE_TABLE_NOT_EXISTS = "CREATE TABLE if not exists ";
	/**
	 * Appended only by the download table statement.
	 */
	public static final String COLUMN_FILE_REV_ID = "fileRevId";

	/**
	 * Produces 'CREATE TABLE if not exists ImageTableHistory (name NOT NULL PRIMARY KEY, UNIQUE
	 * (name) ON CONFLICT REPLACE);'. This is a one-column table whose name column has no declared
	 * type.
	 */
	public static final String CREATE_IMAGE_TABLE_HISTORY_SQLQUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_HISTORY_IMAGE).append(" (").append(COLUMN_NAME).append(" NOT NULL PRIMARY KEY, ")
			.append("UNIQUE (").append(COLUMN_NAME).append(ON_CONFLICT_REPLACE).toString();

	/**
	 * Download Table
	 */
	public static final String TABLE_NAME_DOWNLOAD_FILES = "DownloadTable";
	/**
	 * Builds filename (no type), filepath, miniCloudId, checksum, metadata, modifiedtimestamp,
	 * folder, fileRevId and exist. Only checksum, metadata and fileRevId are nullable. The text
	 * ends 'exist INTEGER NOT NULL, Primary key (filename, filepath) UNIQUE (filename, filepath)
	 * ON CONFLICT REPLACE);', so the name and path pair identifies a row, and a second row with
	 * the same pair replaces the first.
	 */
	public static final String CREATE_TABLE_DOWNLOAD_SQLQUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_DOWNLOAD_FILES).append(" (").append(COLUMN_FILE_NAME).append(NOT_NULL)
			.append(COLUMN_FILE_PATH).append(TEXT_NOT_NULL).append(COLUMN_MINI_CLOUD_ID).append("  TEXT NOT NULL, ")
			.append(COLUMN_FILE_CHECKSUM).append(TEXT_STR2).append(COLUMN_FILE_METADATA).append(TEXT_STR1)
			.append(COLUMN_FILE_MODIFIED_TIMESTAMP).append(TEXT_NOT_NULL1).append(COLUMN_FILE_IS_FOLDER)
			.append(INTEGER_NOT_NULL).append(COLUMN_FILE_REV_ID).append(TEXT_STR1).append(COLUMN_FILE_IS_EXIST)
			.append(INTEGER_NOT_NULL_WITH_PRIMARY).append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH)
			.append(UNIQUE_KEY).append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH)
			.append(ON_CONFLICT_REPLACE).toString();

	/**
	 * Upload Table
	 */
	public static final String TABLE_NAME_UPLOAD_FILES = "UploadTable";
	/**
	 * The same columns, key and replace rule as the download statement, except that fileRevId is
	 * absent. createImageTable builds this same column list under a table name chosen by the
	 * caller.
	 */
	public static final String CREATE_TABLE_UPLOAD_SQLQUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_UPLOAD_FILES).append(" (").append(COLUMN_FILE_NAME).append(NOT_NULL)
			.append(COLUMN_FILE_PATH).append(TEXT_NOT_NULL).append(COLUMN_MINI_CLOUD_ID).append(TEXT_NOT_NULL2)
			.append(COLUMN_FILE_CHECKSUM).append(TEXT_STR2).append(COLUMN_FILE_METADATA).append(TEXT_STR1)
			.append(COLUMN_FILE_MODIFIED_TIMESTAMP).append(TEXT_NOT_NULL1).append(COLUMN_FILE_IS_FOLDER)
			.append(INTEGER_NOT_NULL).append(COLUMN_FILE_IS_EXIST).append(INTEGER_NOT_NULL_WITH_PRIMARY)
			.append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH).append(UNIQUE_KEY).append(COLUMN_FILE_NAME)
			.append(", ").append(COLUMN_FILE_PATH).append(ON_CONFLICT_REPLACE).toString();

	/**
	 * Activity Table
	 */

	public static final String COLUMN_DOWNLOAD = "downloadcount";
	public static final String COLUMN_UPLOAD = UPLOAD_COUNT;
	public static final String COLUMN_TIMESTAMP = TIMES_STAMP;
	public static final String COLUMN_ACTIVITY_NAME = "currentactivity";
	public static final String TABLE_NAME_ACTIVITY_HISTORY = "ActivityHistory";
	/**
	 * Appended by both the Windows activity statement and the backup activity statement. In the
	 * first it is nullable; in the second it is NOT NULL.
	 */
	public static final String COLUMN_BACKUP_ACTIVITY_BATCH_ID = "batchID";

	/**
	 * Produces 'create table if not exists ActivityHistory (timestamp TEXT NOT NULL PRIMARY KEY,
	 * currentactivity TEXT NOT NULL,uploadcount TEXT,downloadcount TEXT, UNIQUE (timestamp ) ON
	 * CONFLICT REPLACE )'. The timestamp is the key, so two rows written under the same timestamp
	 * string leave only the later one. Both counts are stored as text.
	 */
	public static final String CREATE_ACTIVITY_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_IF_NOT_EXISTS)
			.append(TABLE_NAME_ACTIVITY_HISTORY).append(" (").append(COLUMN_TIMESTAMP)
			.append(" TEXT NOT NULL PRIMARY KEY, ").append(COLUMN_ACTIVITY_NAME).append(TEXT_NOT_NULL)
			.append(COLUMN_UPLOAD).append(TEXT_STR2).append(COLUMN_DOWNLOAD).append(TEXT_STR2).append(UNIQUE_KEY1)
			.append(COLUMN_TIMESTAMP).append(ON_CONFLICT_REPLACE_STR).toString();

	/**
	 * Activity Table (WINDOWS)
	 */

	public static final String ACTIVITY_COLUMN_WINDOWS_DOWNLOAD = "downloadcount";
	public static final String ACTIVITY_COLUMN_WINDOWS_UPLOAD = UPLOAD_COUNT;
	public static final String ACTIVITY_COLUMN_WINDOWS_TIMESTAMP = TIMES_STAMP;
	public static final String ACTIVITY_COLUMN_WINDOWS_CURRENT_ACTIVITY = "currentactivity";
	/**
	 * The same table name as TABLE_NAME_ACTIVITY_HISTORY. Both create statements use IF NOT
	 * EXISTS, so whichever runs first on a database fixes the ActivityHistory schema and the other
	 * then does nothing. The column sets differ, so reads and writes must match the statement that
	 * actually ran.
	 */
	public static final String ACTIVITY_TABLE_WINDOWS_NAME = "ActivityHistory";
	public static final String ACTIVITY_COLUMN_WINDOWS_ID = "id";

	/**
	 * Produces '... ActivityHistory (id INTEGER NOT NULL PRIMARY KEY,batchID TEXT , timestamp TEXT
	 * , currentactivity TEXT NOT NULL,uploadcount TEXT,downloadcount TEXT )'. Here the generated
	 * id is the key and timestamp is an ordinary nullable column, so rows with equal timestamps
	 * coexist.
	 */
	public static final String CREATE_ACTIVITY_TABLE_WINDOWS_QUERY = new StringBuffer().append(CREATE_TABLE_IF_NOT_EXISTS)
			.append(ACTIVITY_TABLE_WINDOWS_NAME).append(" (")
            .append(ACTIVITY_COLUMN_WINDOWS_ID).append(INTEGER_NOT_NULL_WITH_PRIMARY1)
			.append(COLUMN_BACKUP_ACTIVITY_BATCH_ID).append(TEXT_STR3)
			.append(ACTIVITY_COLUMN_WINDOWS_TIMESTAMP).append(TEXT_STR3)
			.append(ACTIVITY_COLUMN_WINDOWS_CURRENT_ACTIVITY).append(TEXT_NOT_NULL)
			.append(ACTIVITY_COLUMN_WINDOWS_UPLOAD).append(TEXT_STR2)
			.append(ACTIVITY_COLUMN_WINDOWS_DOWNLOAD).append(TEXT_STR5).toString();


	/**
	 * Backup activity Table
	 */

	public static final String COLUMN_BACKUP_ACTIVITY_UPLOAD = UPLOAD_COUNT;
	public static final String COLUMN_BACKUP_ACTIVITY_TIMESTAMP = TIMES_STAMP;
	public static final String COLUMN_BACKUP_ACTIVITY_STATUS = "status";
	public static final String COLUMN_BACKUP_ACTIVITY_ID = "id";
	public static final String COLUMN_BACKUP_ACTIVITY_BATCH_STATUS = "batchStatus";
	public static final String COLUMN_BACKUP_ACTIVITY_FAIL_CODE = "failCode";
	public static final String COLUMN_BACKUP_ACTIVITY_UPLOAD_SIZE = "totalUploadSize";
	public static final String TABLE_NAME_BACKUP_ACTIVITY_HISTORY = "BackupActivityHistory";
	public static final String COLUMN_BACKUP_RESTART_ID = "restartid";
	public static final String COLUMN_FULL_BACKUP = "fullbackup";
	/**
	 * Appended as the second column of the TableIDs statement.
	 */
	public static final String COLUMN_SHA1_VALUE = "tableId";

	/**
	 * Produces '... BackupActivityHistory (timestamp TEXT NOT NULL, status TEXT NOT
	 * NULL,batchStatus TEXT NOT NULL,failCode INTEGER,batchID TEXT NOT NULL,uploadcount
	 * TEXT,totalUploadSize TEXT,restartid INTEGER,id INTEGER PRIMARY KEY,fullbackup TEXT ,  UNIQUE
	 * (timestamp ) ON CONFLICT REPLACE )'. The UNIQUE list appends COLUMN_TIMESTAMP, whose text
	 * matches this table's timestamp column. A replaced row is deleted and inserted again, so it
	 * gets a fresh id unless the insert supplies one.
	 */
	public static final String CREATE_BACKUP_ACTIVITY_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_IF_NOT_EXISTS)
			.append(TABLE_NAME_BACKUP_ACTIVITY_HISTORY).append(" (")
            .append(COLUMN_BACKUP_ACTIVITY_TIMESTAMP).append(" TEXT NOT NULL, ")
			.append(COLUMN_BACKUP_ACTIVITY_STATUS).append(TEXT_NOT_NULL)
			.append(COLUMN_BACKUP_ACTIVITY_BATCH_STATUS).append(TEXT_NOT_NULL).append(COLUMN_BACKUP_ACTIVITY_FAIL_CODE)
			.append(INTEGER_CODE).append(COLUMN_BACKUP_ACTIVITY_BATCH_ID).append(TEXT_NOT_NULL).append(COLUMN_UPLOAD)
			.append(TEXT_STR2).append(COLUMN_BACKUP_ACTIVITY_UPLOAD_SIZE).append(TEXT_STR2)
			.append(COLUMN_BACKUP_RESTART_ID).append(INTEGER_CODE).append(COLUMN_BACKUP_ACTIVITY_ID)
			.append(INTEGER_WITH_PRIMARY_KEY).append(COLUMN_FULL_BACKUP).append(TEXT_STR3)
			.append(UNIQUE_KEY1).append(COLUMN_TIMESTAMP).append(ON_CONFLICT_REPLACE_STR).toString();


	/**
	 * DodTable
	 */

	public static final String TABLE_NAME_DOD_FILES = "DodTable";
	/**
	 * Produces '... DodTable (filename TEXT NOT NULL,filepath TEXT NOT NULL, miniCloudId TEXT NOT
	 * NULL, Primary key (filename, filepath) UNIQUE (filename, filepath) ON CONFLICT REPLACE);'.
	 * Unlike the other file tables, filename here carries a TEXT type.
	 */
	public static final String CREATE_DOD_FILE_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_DOD_FILES).append(" (").append(COLUMN_FILE_NAME).append(TEXT_NOT_NULL)
			.append(COLUMN_FILE_PATH).append(TEXT_NOT_NULL2).append(COLUMN_MINI_CLOUD_ID).append(TEXT_NOT_NULL2)
			.append("Primary key (").append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH)
			.append(UNIQUE_KEY).append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH)
			.append(ON_CONFLICT_REPLACE).toString();

	/**
	 * BKFT Table
	 */
	public static final String TABLE_NAME_BACKUP_FOLDER = "BKFT";

	/**
	 * BKIT Table
	 */
	public static final String TABLE_NAME_BACKUP_IMAGE = "BKIT";
	/**
	 * The table that the CREATE_HASH_TABLE_QUERY statement creates.
	 */
	public static final String TABLE_NAME_HASH_KEEPER = "TableIDs";

	public static final String COLUMN_NAME_COMPLETE_FOLDER_PATH = "completefolderpath";
	public static final String COLUMN_LAST_BACKEDUP = "lastBackup";
	public static final String COLUMN_CREATED_BY = "createdBy";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_BACKUP_FILE_STATUS = "bkupfilestatus";
	public static final String COLUMN_CURRENT_GATEWAYIP = "gatewayIP";
	public static final String COLUMN_TABLE_NAME = "TableName";

	/**
	 * Produces '... BKFT (id INTEGER NOT NULL PRIMARY KEY,completefolderpath TEXT NOT NULL,
	 * lastBackup INTEGER NOT NULL DEFAULT 0, createdBy TEXT,policyGroupName TEXT,  UNIQUE
	 * (completefolderpath , policyGroupName) ON CONFLICT REPLACE);'. A path is unique within a
	 * group: the same path under two groups gives two rows, and under one group the newer row
	 * replaces the older. A null group never conflicts. lastBackup becomes 0 when an insert omits
	 * it.
	 */
	public static final String CREATE_BACKUP_FOLDER_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_BACKUP_FOLDER).append(" (").append(COLUMN_NAME_ID)
			.append(INTEGER_NOT_NULL_WITH_PRIMARY1).append(COLUMN_NAME_COMPLETE_FOLDER_PATH).append(TEXT_NOT_NULL2)
			.append(COLUMN_LAST_BACKEDUP).append(" INTEGER NOT NULL DEFAULT 0, ").append(COLUMN_CREATED_BY)
			.append(TEXT_STR2).append(COLUMN_BP_GROUP_NAME).append(TEXT_STR1).append(UNIQUE_KEY1)
			.append(COLUMN_NAME_COMPLETE_FOLDER_PATH).append(" , ").append(COLUMN_BP_GROUP_NAME)
			.append(ON_CONFLICT_REPLACE).toString();

	/**
	 * The same name and path key and replace rule as the download table. It adds bkupfilestatus
	 * and gatewayIP and has no miniCloudId, fileRevId or exist. The literal ' Primary key ('
	 * follows the comma that INTEGER_NOT_NULL leaves after the folder column.
	 */
	public static final String CREATE_BACKUP_IMAGE_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_BACKUP_IMAGE).append(" (").append(COLUMN_FILE_NAME).append(NOT_NULL)
			.append(COLUMN_FILE_PATH).append(TEXT_NOT_NULL).append(COLUMN_NAME_BACKUP_FILE_STATUS).append(TEXT_STR2)
			.append(COLUMN_CURRENT_GATEWAYIP).append(TEXT_STR2).append(COLUMN_FILE_CHECKSUM).append(TEXT_STR2)
			.append(COLUMN_FILE_METADATA).append(TEXT_STR1).append(COLUMN_FILE_MODIFIED_TIMESTAMP)
			.append(TEXT_NOT_NULL1).append(COLUMN_FILE_IS_FOLDER).append(INTEGER_NOT_NULL).append(" Primary key (")
			.append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH).append(UNIQUE_KEY)
			.append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH).append(ON_CONFLICT_REPLACE).toString();

	/**
	 * Produces '... TableIDs (TableName TEXT NOT NULL, tableId TEXT, UNIQUE (TableName) ON
	 * CONFLICT REPLACE);'. This keeps one row per table name, and writing a name again replaces
	 * its stored value.
	 */
	public static final String CREATE_HASH_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_HASH_KEEPER).append(" (").append(COLUMN_TABLE_NAME)
			.append(TEXT_NOT_NULL2).append(COLUMN_SHA1_VALUE).append(TEXT_STR)
			.append(", UNIQUE (").append(COLUMN_TABLE_NAME).append(ON_CONFLICT_REPLACE)
			.toString();


	/**
	 * MKFT Table
	 */

	public static final String TABLE_NAME_MEDIA_FOLDER = "MKFT";

	/**
	 * MKIT Table
	 */
	public static final String TABLE_NAME_MEDIA_IMAGE = "MKIT";

	public static final String COLUMN_LAST_SYNCED = "lastSynced";

	public static final String COLUMN_EXTENSION = "extension";

	public static final String COLUMN_MEDIA_TYPE = "mediaType";

	/**
	 * Produces '... MKFT (id INTEGER NOT NULL PRIMARY KEY,completefolderpath TEXT NOT NULL UNIQUE
	 * ON CONFLICT REPLACE,mediaType TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,lastSynced INTEGER
	 * NOT NULL DEFAULT 0);'. Each of the two columns is unique on its own. With (1, '/a', 'photo')
	 * stored, inserting ('/b', 'photo') deletes row 1.
	 */
	public static final String CREATE_MEDIA_FOLDER_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_MEDIA_FOLDER).append(" (").append(COLUMN_NAME_ID)
			.append(" INTEGER NOT NULL PRIMARY KEY,").append(COLUMN_NAME_COMPLETE_FOLDER_PATH)
			.append(" TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,").append(COLUMN_MEDIA_TYPE)
			.append(" TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,").append(COLUMN_LAST_SYNCED)
			.append(" INTEGER NOT NULL DEFAULT 0);").toString();

	/**
	 * Adds nullable mediaType and extension columns to the common file columns. The key and
	 * replace rule are the same as in BKIT.
	 */
	public static final String CREATE_MEDIA_IMAGE_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_MEDIA_IMAGE).append(" (").append(COLUMN_FILE_NAME).append(NOT_NULL)
			.append(COLUMN_FILE_PATH).append(TEXT_NOT_NULL).append(COLUMN_FILE_CHECKSUM).append(TEXT_STR1)
			.append(COLUMN_FILE_METADATA).append(TEXT_STR1).append(COLUMN_FILE_MODIFIED_TIMESTAMP)
			.append(TEXT_NOT_NULL1).append(COLUMN_FILE_IS_FOLDER).append(INTEGER_NOT_NULL).append(COLUMN_MEDIA_TYPE)
			.append(TEXT_STR1).append(COLUMN_EXTENSION).append(TEXT_STR1).append(" Primary key (")
			.append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH).append(UNIQUE_KEY)
			.append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH).append(ON_CONFLICT_REPLACE).toString();

	/**
	 * BACKUP POLICY Table
	 */

	public static final String TABLE_NAME_BACKUP_POLICY_FOLDER = "BACKUP_POLICY";

	public static final String COLUMN_DESTINATION = "destination";
	public static final String COLUMN_MAX_VERSIONS = "maxVersions";
	public static final String COLUMN_OSTYPE = "osType";

	public static final String COLUMN_MAX_FILE_SIZE = "maxFileSize";
	public static final String COLUMN_LASTMODIFIEDTIME = "lastModifiedTime";

	/**
	 * Declared TEXT in the policy statements, so SQLite's affinity rules convert a number stored
	 * here to text. PFTsize next to it is INTEGER.
	 */
	public static final String COLUMN_PFT_ENABLED = "PFTenabled";
	public static final String COLUMN_PFT_SIZE = "PFTsize";
	public static final String COLUMN_CPU_UTIL = "cpuutil";
	public static final String COLUMN_POLICY_REFRESH_INTERVAL = "refreshinterval";
	public static final String COLUMN_STATISTICS_REFRESH_INTERVAL = "statisticsrefreshinterval";
	public static final String COLUMN_IS_STATISTISTICS_ENABLED = "isStatisticsCollectorEnabled";

	/**
	 * Declared TEXT, so limits stored here compare as strings rather than numbers.
	 */
	public static final String COLUMN_BACKUP_CRAWL_LIMIT = "crawlLimit";
	public static final String COLUMN_BACKUP_LEGALHOLD_ENABLED = "legalholdenabled";
	public static final String COLUMN_BACKUP_VSS_ENABLED = "vssenabled";
	public static final String COLUMN_BACKUP_SYSTEMFILES_ENABLED = "backupsystemfiles";

	public static final String COLUMN_FILE_CHUNK_SIZE = "chunkSize";
	public static final String COLUMN_BACKUP_COMPRESSION_ENABLED = "compressionEnabled";
	public static final String COLUMN_MEMORY_UTIL = "memoryutil";
	public static final String COLUMN_NETWORK_THROTTLE_SPEED = "nwThrottleSpeed";
	public static final String COLUMN_PG_SELECTION_ALGORITHM = "pgSelectionAlgorithm";


	/**
	 * Builds twenty columns keyed by policyGroupName. destination is the only other required
	 * column, and the statement ends 'pgSelectionAlgorithm TEXT );'. Types switch between TEXT and
	 * INTEGER in append order, and that order is the column order an insert without a column list
	 * must follow.
	 */
	public static final String CREATE_BACKUP_POLICY_FOLDER_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_NOT_EXISTS).append(TABLE_NAME_BACKUP_POLICY_FOLDER).append(" (")
			.append(COLUMN_BP_GROUP_NAME).append(TEXT_NOT_NULL_PRIMARY_KEY).append(COLUMN_DESTINATION)
			.append(" TEXT NOT NULL ,").append(COLUMN_MAX_VERSIONS).append(TEXT_STR2).append(COLUMN_OSTYPE)
			.append(TEXT_STR2).append(COLUMN_MAX_FILE_SIZE).append(TEXT_STR2).append(COLUMN_PFT_ENABLED)
			.append(TEXT_STR2).append(COLUMN_PFT_SIZE).append(INTEGER_CODE).append(COLUMN_CPU_UTIL)
			.append(INTEGER_CODE).append(COLUMN_POLICY_REFRESH_INTERVAL).append(INTEGER_CODE)
			.append(COLUMN_LASTMODIFIEDTIME).append(TEXT_STR2).append(COLUMN_STATISTICS_REFRESH_INTERVAL)
			.append(INTEGER_CODE).append(COLUMN_IS_STATISTISTICS_ENABLED).append(TEXT_STR2)
			.append(COLUMN_BACKUP_CRAWL_LIMIT).append(TEXT_STR2).append(COLUMN_BACKUP_LEGALHOLD_ENABLED)
			.append(TEXT_STR2).append(COLUMN_BACKUP_VSS_ENABLED).append(TEXT_STR2)
			.append(COLUMN_BACKUP_SYSTEMFILES_ENABLED).append(TEXT_STR2).append(COLUMN_FILE_CHUNK_SIZE)
			.append(INTEGER_CODE).append(COLUMN_BACKUP_COMPRESSION_ENABLED).append(TEXT_STR2)
			.append(COLUMN_MEMORY_UTIL).append(INTEGER_CODE).append(COLUMN_NETWORK_THROTTLE_SPEED)
			.append(TEXT_STR2).append(COLUMN_PG_SELECTION_ALGORITHM)
			.append(TEXT_STR).append(" );").toString();

	/**
	 * BACKUP POLICY LICENSE ELEMENTS Table
	 */

	public static final String TABLE_NAME_BACKUP_POLICY_LICENSE = "BKPOLICYLICENSE";

	public static final String COLUMN_BP_LICENSE_BACKUP_ENABLED = "backupEnabled";
	public static final String COLUMN_BP_LICENSE_ID = "backupPolicyId";
	public static final String COLUMN_BP_LICENSE_TIMESTAMP = "lastModTimeStamp";
	public static final String COLUMN_BP_LICENSE_RESTORE_ENABLED = "restoreEnabled";
	public static final String COLUMN_BP_LICENSE_SYNC_ENABLED = "syncEnabled";

	/**
	 * Produces '... BKPOLICYLICENSE (backupPolicyId INTEGER NOT NULL PRIMARY KEY,backupEnabled
	 * TEXT,lastModTimeStamp TEXT,restoreEnabled TEXT,syncEnabled TEXT);'. The integer key is a
	 * rowid alias, so it is generated when an insert omits it.
	 */
	public static final String CREATE_BACKUP_POLICY_LICENSE_ELEMENT_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_NOT_EXISTS).append(TABLE_NAME_BACKUP_POLICY_LICENSE).append(" (")
			.append(COLUMN_BP_LICENSE_ID).append(INTEGER_NOT_NULL_WITH_PRIMARY1).append(COLUMN_BP_LICENSE_BACKUP_ENABLED)
			.append(TEXT_STR2).append(COLUMN_BP_LICENSE_TIMESTAMP).append(TEXT_STR2)
			.append(COLUMN_BP_LICENSE_RESTORE_ENABLED).append(TEXT_STR2).append(COLUMN_BP_LICENSE_SYNC_ENABLED)
			.append(TEXT_STR4).toString();

	/**
	 * Network Throttling Policy Table
	 */

	public static final String TABLE_NAME_NETWORK_THROTTLING = "NETWORKTHROTTLING";

	public static final String COLUMN_NT_NAME = "NTName";
	public static final String COLUMN_NT_START_TIME = "startTime";
	public static final String COLUMN_NT_END_TIME = "endTime";
	public static final String COLUMN_NT_MAX_SPEED = "maxSpeed";
	public static final String COLUMN_NT_UPLOAD_SPEED = "uploadSpeed";
	public static final String COLUMN_NT_DOWNLOAD_SPEED = "downloadSpeed";

	/**
	 * Produces '... NETWORKTHROTTLING (NTName TEXT NOT NULL PRIMARY KEY,startTime TEXT,endTime
	 * INTEGER,uploadSpeed INTEGER,downloadSpeed INTEGER,maxSpeed TEXT);'. The column order follows
	 * the appends, not the order of the constants above, so maxSpeed comes last. The start time is
	 * text while the end time is an integer.
	 */
	public static final String CREATE_NETWORK_THROTTLING_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_NOT_EXISTS).append(TABLE_NAME_NETWORK_THROTTLING).append(" (")
			.append(COLUMN_NT_NAME).append(TEXT_NOT_NULL_PRIMARY_KEY).append(COLUMN_NT_START_TIME).append(TEXT_STR2)
			.append(COLUMN_NT_END_TIME).append(INTEGER_CODE).append(COLUMN_NT_UPLOAD_SPEED).append(INTEGER_CODE)
			.append(COLUMN_NT_DOWNLOAD_SPEED).append(INTEGER_CODE).append(COLUMN_NT_MAX_SPEED)
			.append(TEXT_STR4).toString();

	/**
	 * Schedules Table
	 */

	public static final String TABLE_NAME_SCHEDULES = "SCHEDULES";

	public static final String COLUMN_SCHEDULE_NAME = "scheduleName";
	/**
	 * The same text as COLUMN_NT_START_TIME, as a separate literal.
	 */
	public static final String COLUMN_SCHEDULE_START_TIME = "startTime";
	public static final String COLUMN_SCHEDULE_DAY_ARRAY = "dayArray";
	public static final String COLUMN_SCHEDULE_BACUP_TYPE = "backupType";
	/**
	 * The same text as COLUMN_NAME_CONTAINER_NAME, so the schedules and containers tables share a
	 * column name.
	 */
	public static final String COLUMN_CONTAINER_NAME = "containerName";

	/**
	 * Produces '... SCHEDULES (scheduleName TEXT NOT NULL PRIMARY KEY,startTime TEXT, dayArray
	 * TEXT, backupType TEXT, containerName TEXT);'. This keeps one row per schedule name, and
	 * every other column is nullable.
	 */
	public static final String CREATE_SCHEDULES_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_SCHEDULES).append(" (").append(COLUMN_SCHEDULE_NAME)
			.append(TEXT_NOT_NULL_PRIMARY_KEY).append(COLUMN_SCHEDULE_START_TIME).append(TEXT_STR1)
			.append(COLUMN_SCHEDULE_DAY_ARRAY).append(" TEXT, ").append(COLUMN_SCHEDULE_BACUP_TYPE)
			.append(TEXT_STR1).append(COLUMN_CONTAINER_NAME).append(TEXT_STR4).toString();


	/**
	 * Inclusions Table
	 */

	public static final String TABLE_NAME_INCLUSIONS = "INCLUSIONS";

	public static final String COLUMN_INCLUSION_FILTER_NAME = "filterName";
	public static final String COLUMN_INCLUSION_EXTENSION_NAME = "extensionName";
	public static final String COLUMN_FILTER_TYPE = "filterType";

	/**
	 * Keyed by filterName with no conflict action, so a second filter of the same name needs an
	 * insert-or-replace statement. extensionName, policyGroupName and filterType are nullable
	 * text.
	 */
	public static final String CREATE_INCLUSIONS_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_INCLUSIONS).append(" (").append(COLUMN_INCLUSION_FILTER_NAME)
			.append(TEXT_NOT_NULL_PRIMARY_KEY).append(COLUMN_INCLUSION_EXTENSION_NAME)
			.append(" TEXT, ").append(COLUMN_BP_GROUP_NAME).append(TEXT_STR1)
			.append(COLUMN_FILTER_TYPE).append(TEXT_STR4).toString();

	/**
	 * Restore Activity Table
	 */

	public static final String COLUMN_RESTORE_ACTIVITY_BATCH_ID = "restoreBatchID";
	public static final String COLUMN_RESTORE_ACTIVITY_BATCH_STATUS = "restoreBatchStatus";
	public static final String TABLE_NAME_RESTORE_ACTIVITY_HISTORY = "RestoreActivityHistory";

	/**
	 * Produces '... RestoreActivityHistory (restoreBatchID TEXT NOT NULL,restoreBatchStatus TEXT
	 * NOT NULL )'. It has no key or UNIQUE constraint, so a repeated batch id adds another row
	 * rather than replacing one.
	 */
	public static final String CREATE_RESTORE_ACTIVITY_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_IF_NOT_EXISTS).append(TABLE_NAME_RESTORE_ACTIVITY_HISTORY).append(" (")
			.append(COLUMN_RESTORE_ACTIVITY_BATCH_ID).append(TEXT_NOT_NULL).append(COLUMN_RESTORE_ACTIVITY_BATCH_STATUS)
			.append(TEXT_NOT_NULL3).toString();


	/**
	 * PRIVACY GATEWAY LIST TABLE
	 */

	public static final String TABLE_NAME_PRIVACY_GATEWAY = "GATEWAYLIST";

	public static final String COLUMN_PG_NAME = "GatewayName";
	public static final String COLUMN_PG_HIT_TIME = "HitTime";
	public static final String COLUMN_PG_TYPE = "Type";

	/**
	 * Produces '... GATEWAYLIST (GatewayName TEXT,HitTime INTEGER ,Type TEXT,policyGroupName TEXT
	 * NOT NULL )'. Only the group is required, and with no key, identical rows are all kept.
	 */
	public static final String CREATE_PRIVACY_GATEWAY_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_IF_NOT_EXISTS).append(TABLE_NAME_PRIVACY_GATEWAY).append(" (")
			.append(COLUMN_PG_NAME).append(" TEXT,").append(COLUMN_PG_HIT_TIME)
			.append(" INTEGER ,").append(COLUMN_PG_TYPE).append(TEXT_STR2).append(COLUMN_BP_GROUP_NAME)
			.append(TEXT_NOT_NULL3).toString();


	/**
	 * BACKUP CRAWL TABLE
	 */

	public static final String BACKUP_CRAWL_TABLE_NAME = "CRAWLTABLE_";

	public static final String BACKUP_CRAWL_FILE_NAME = "FileName";
	public static final String BACKUP_CRAWL_FILE_PATH = "filepath";
	public static final String BACKUP_CRAWL_FILE_ID = "Id";
	public static final String BACKUP_CRAWL_FILE_IS_FOLDER = "IsFolder";

	/**
	 * Produces '... CRAWLTABLE_ (Id INTEGER PRIMARY KEY,FileName TEXT NOT NULL,filepath TEXT NOT
	 * NULL,IsFolder TEXT NOT NULL )', using the constant as the table name as it stands. The
	 * folder flag is text here, while the file tables above store it as an integer.
	 */
	public static final String CREATE_BACKUP_FOLDER_CRAWL_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_NOT_EXISTS).append(BACKUP_CRAWL_TABLE_NAME).append(" (").append(BACKUP_CRAWL_FILE_ID)
			.append(INTEGER_WITH_PRIMARY_KEY).append(BACKUP_CRAWL_FILE_NAME).append(TEXT_NOT_NULL)
			.append(BACKUP_CRAWL_FILE_PATH).append(TEXT_NOT_NULL).append(BACKUP_CRAWL_FILE_IS_FOLDER)
			.append(TEXT_NOT_NULL3).toString();

	/**
	 * Defaultfolders Table
	 */

	public static final String TABLE_NAME_BACKUP_POLICY_DEFAULT_FOLDER = "BP_DEFAULTFOLDERS";

	public static final String COLUMN_BP_DEFAULT_FOLDER = "DefaultFolders";

	/**
	 * A single nullable text column with no key, so repeated values are all kept.
	 */
	public static final String CREATE_BACKUP_POLICY_DEFAULT_FOLDER_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_NOT_EXISTS).append(TABLE_NAME_BACKUP_POLICY_DEFAULT_FOLDER).append(" (")
			.append(COLUMN_BP_DEFAULT_FOLDER).append(TEXT_STR).append(" );").toString();


	/*---------------Backup Statistics Tables--------*/

	public static final String TABLE_NAME_BACKUP_STATISTICS = "BKUP_STAT";
	public static final String COLUMN_BKUP_STAT_FILE_NAME = "filename";
	public static final String COLUMN_BKUP_STAT_FILE_PATH = "filepath";
	/**
	 * Every statement that appends this column declares it TEXT, so sizes sort as strings.
	 */
	public static final String COLUMN_BKUP_STAT_FILE_SIZE = "size";
	public static final String COLUMN_BKUP_STAT_FILE_STATUS = "status";
	public static final String COLUMN_BKUP_STAT_FILE_FAILED_REASON = "failedreason";

	/**
	 * Produces '... BKUP_STAT (id INTEGER NOT NULL PRIMARY KEY,filename TEXT,filepath TEXT, size
	 * TEXT, status TEXT, failedreason TEXT );'. The generated id is the only key, so the same file
	 * can appear in several rows.
	 */
	public static final String CREATE_BACKUP_STATISTICS_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_NOT_EXISTS).append(TABLE_NAME_BACKUP_STATISTICS).append(" (").append(COLUMN_NAME_ID)
			.append(INTEGER_NOT_NULL_WITH_PRIMARY1).append(COLUMN_BKUP_STAT_FILE_NAME).append(TEXT_STR2)
			.append(COLUMN_BKUP_STAT_FILE_PATH).append(TEXT_STR1).append(COLUMN_BKUP_STAT_FILE_SIZE)
			.append(TEXT_STR1).append(COLUMN_BKUP_STAT_FILE_STATUS).append(TEXT_STR1)
			.append(COLUMN_BKUP_STAT_FILE_FAILED_REASON).append(" TEXT );").toString();

	public static final String TABLE_NAME_BACKUP_STATISTICS_CRAWL = "BKUP_STAT_CRAWL";
	public static final String COLUMN_BACKUP_STATISTICS_CRAWL_FILE_NAME = "filename";
	public static final String COLUMN_BACKUP_STATISTICS_CRAWL_FILE_PATH = "filepath";

	/**
	 * Produces '... BKUP_STAT_CRAWL (Id INTEGER PRIMARY KEY,filename TEXT NOT NULL,filepath TEXT
	 * NOT NULL )'. There is no uniqueness on name or path.
	 */
	public static final String CREATE_BACKUP_STATISTICS_CRAWL_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_NOT_EXISTS).append(TABLE_NAME_BACKUP_STATISTICS_CRAWL).append(" (")
			.append(BACKUP_CRAWL_FILE_ID).append(INTEGER_WITH_PRIMARY_KEY)
			.append(COLUMN_BACKUP_STATISTICS_CRAWL_FILE_NAME).append(TEXT_NOT_NULL)
			.append(COLUMN_BACKUP_STATISTICS_CRAWL_FILE_PATH).append(TEXT_NOT_NULL3).toString();


	/**
	 * BACKUP POLICY EXCLUDED FOLDER TABLE QUERY
	 */
	public static final String TABLE_POLICY_EXCLUDED_FOLDERS = "policyExcludedFolders";
	public static final String EXCLUDED_FOLDERE_PATH = "FolderPath";

	/**
	 * Produces '... policyExcludedFolders (Id INTEGER PRIMARY KEY,FolderPath TEXT )'.
	 */
	public static final String CREATE_BKUP_POLICY_EXCLUDED_FOLDER_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_NOT_EXISTS).append(TABLE_POLICY_EXCLUDED_FOLDERS).append(" (")
			.append(BACKUP_CRAWL_FILE_ID).append(INTEGER_WITH_PRIMARY_KEY).append(EXCLUDED_FOLDERE_PATH).append(TEXT_STR5)
			.toString();

	/**
	 * EBMS TABLE QUERY
	 */
	public static final String TABLE_EBMS = "EBMS";
	public static final String EBMS_NAME = "ebmsname";

	/**
	 * Produces '... EBMS (Id INTEGER PRIMARY KEY,ebmsname TEXT )'.
	 */
	public static final String CREATE_EBMS_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_EBMS).append(" (").append(BACKUP_CRAWL_FILE_ID).append(INTEGER_WITH_PRIMARY_KEY)
			.append(EBMS_NAME).append(TEXT_STR5).toString();

	/**
	 * NEW BKIT Table
	 */

	public static final String NEW_BACKUP_IMAGE_TABLE_NAME = "NEWBKITABLE";
	/**
	 * CREATE_NEW_BKP_IMAGE_TABLE_QUERY creates the table with this _TEMP name, and
	 * CREATE_NEW_BKP_IMAGE_TABLE_TEMP_QUERY creates the one without it. Apart from the name, the
	 * two statements are identical.
	 */
	public static final String NEW_BACKUP_IMAGE_TABLE_NAME_TEMP = "NEWBKITABLE_TEMP";

	/**
	 * Columns Id (rowid alias), FileName, filepath, size and IsFolder. The name, path and folder
	 * flag are required. The statement has no UNIQUE list, so duplicate name and path pairs are
	 * all kept.
	 */
	public static final String CREATE_NEW_BKP_IMAGE_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(NEW_BACKUP_IMAGE_TABLE_NAME_TEMP).append(" (").append(BACKUP_CRAWL_FILE_ID)
			.append(INTEGER_WITH_PRIMARY_KEY).append(BACKUP_CRAWL_FILE_NAME).append(TEXT_NOT_NULL)
			.append(BACKUP_CRAWL_FILE_PATH).append(TEXT_NOT_NULL).append(COLUMN_BKUP_STAT_FILE_SIZE).append(TEXT_STR1)
			.append(BACKUP_CRAWL_FILE_IS_FOLDER).append(TEXT_NOT_NULL3).toString();

	/**
	 * Creates NEWBKITABLE with the same columns as the statement above.
	 */
	public static final String CREATE_NEW_BKP_IMAGE_TABLE_TEMP_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(NEW_BACKUP_IMAGE_TABLE_NAME).append(" (").append(BACKUP_CRAWL_FILE_ID)
			.append(INTEGER_WITH_PRIMARY_KEY).append(BACKUP_CRAWL_FILE_NAME).append(TEXT_NOT_NULL)
			.append(BACKUP_CRAWL_FILE_PATH).append(TEXT_NOT_NULL).append(COLUMN_BKUP_STAT_FILE_SIZE).append(TEXT_STR1)
			.append(BACKUP_CRAWL_FILE_IS_FOLDER).append(TEXT_NOT_NULL3).toString();

	/**
	 * NEW BACKUP CRAWL Table
	 */
    public static final String TABLE_NAME_NEW_BACKUP_CRAWL = "NewBkupCrawl";
    /**
     * CREATE_NEW_BACKUP_CRAWL_TABLE_QUERY creates the table with this _Temp name, and
     * CREATE_NEW_BACKUP_CRAWL_TABLE_TEMP_QUERY creates NewBkupCrawl. Their column lists match.
     */
    public static final String TABLE_NAME_NEW_BACKUP_CRAWL_TEMP = "NewBkupCrawl_Temp";
	/**
	 * Closes a UNIQUE list like ON_CONFLICT_REPLACE, but with IGNORE, which skips the new row and
	 * keeps the stored one.
	 */
	public static final String ON_CONFLICT_IGNORE = ") ON CONFLICT IGNORE);";
    /**
     * Builds Id (rowid alias), filename (no type), filepath, bkupfilestatus, gatewayIP, checksum,
     * size, modifiedtimestamp and folder, then ' UNIQUE (filename, filepath) ON CONFLICT
     * REPLACE);'. A repeated pair deletes the old row and inserts the new one, which gets a new Id
     * unless one is given.
     */
    public static final String CREATE_NEW_BACKUP_CRAWL_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_NEW_BACKUP_CRAWL_TEMP).append(" (").append(BACKUP_CRAWL_FILE_ID)
			.append(INTEGER_WITH_PRIMARY_KEY).append(COLUMN_FILE_NAME).append(NOT_NULL).append(BACKUP_CRAWL_FILE_PATH)
			.append(TEXT_NOT_NULL).append(COLUMN_NAME_BACKUP_FILE_STATUS).append(TEXT_STR2)
			.append(COLUMN_CURRENT_GATEWAYIP).append(TEXT_STR2).append(COLUMN_FILE_CHECKSUM).append(TEXT_STR2)
			.append(COLUMN_BKUP_STAT_FILE_SIZE).append(TEXT_STR2).append(COLUMN_FILE_MODIFIED_TIMESTAMP)
			.append(TEXT_NOT_NULL1).append(COLUMN_FILE_IS_FOLDER).append(INTEGER_NOT_NULL).append(UNIQUE_KEY1)
			.append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH).append(ON_CONFLICT_REPLACE)
			.toString();

    /**
     * Creates NewBkupCrawl with exactly the column list and replace rule of the statement above.
     */
    public static final String CREATE_NEW_BACKUP_CRAWL_TABLE_TEMP_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
            .append(TABLE_NAME_NEW_BACKUP_CRAWL).append(" (").append(BACKUP_CRAWL_FILE_ID)
            .append(INTEGER_WITH_PRIMARY_KEY).append(COLUMN_FILE_NAME).append(NOT_NULL).append(BACKUP_CRAWL_FILE_PATH)
            .append(TEXT_NOT_NULL).append(COLUMN_NAME_BACKUP_FILE_STATUS).append(TEXT_STR2)
            .append(COLUMN_CURRENT_GATEWAYIP).append(TEXT_STR2).append(COLUMN_FILE_CHECKSUM).append(TEXT_STR2)
            .append(COLUMN_BKUP_STAT_FILE_SIZE).append(TEXT_STR2).append(COLUMN_FILE_MODIFIED_TIMESTAMP)
            .append(TEXT_NOT_NULL1).append(COLUMN_FILE_IS_FOLDER).append(INTEGER_NOT_NULL).append(UNIQUE_KEY1)
            .append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH).append(ON_CONFLICT_REPLACE)
            .toString();
	/**
	 * PREV TO OLD CRAWL TABLE Table
	 */
	public static final String PREV_TO_OLD_CRAWL_TABLE = "NewPrevBkupToOldBkup";
	public static final String OLD_TO_PREV_CRAWL_TABLE =  "OldBkupToNewPrevBkup";
	public static final String TABLE_NAME_OLD_BACKUP_CRAWL = "OldBkupCrawl";
	/**
	 * The same columns and replace rule as the crawl statements above, under the name
	 * OldBkupCrawl.
	 */
	public static final String CREATE_OLD_PREV_BACKUP_CRAWL_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_OLD_BACKUP_CRAWL).append(" (").append(BACKUP_CRAWL_FILE_ID)
			.append(INTEGER_WITH_PRIMARY_KEY).append(COLUMN_FILE_NAME).append(NOT_NULL).append(BACKUP_CRAWL_FILE_PATH)
			.append(TEXT_NOT_NULL).append(COLUMN_NAME_BACKUP_FILE_STATUS).append(TEXT_STR2)
			.append(COLUMN_CURRENT_GATEWAYIP).append(TEXT_STR2).append(COLUMN_FILE_CHECKSUM).append(TEXT_STR2)
			.append(COLUMN_BKUP_STAT_FILE_SIZE).append(TEXT_STR2).append(COLUMN_FILE_MODIFIED_TIMESTAMP)
			.append(TEXT_NOT_NULL1).append(COLUMN_FILE_IS_FOLDER).append(INTEGER_NOT_NULL).append(UNIQUE_KEY1)
			.append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH).append(ON_CONFLICT_REPLACE)
			.toString();

	/**
	 * NEW TO PREV BACKUP IMAGE Table
	 */

	public static final String NEW_TO_PREV_BACKUP_IMAGE_TABLE = "NewBackupToNewPrevBackupImageTable";
	public static final String PREV_TO_NEW_BACKUP_IMAGE_TABLE = "NewPrevBackupToNewBackupImageTable";
	public static final String NEW_PREV_BACKUP_IMAGE_TABLE_NAME = "NEWPREV_BKITABLE";

	/**
	 * Creates NEWPREV_BKITABLE with the Id, FileName, filepath, size and IsFolder columns of the
	 * NEWBKITABLE statements, and likewise without a UNIQUE list.
	 */
	public static final String CREATE_NEW_PREV_BKP_IMAGE_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(NEW_PREV_BACKUP_IMAGE_TABLE_NAME).append(" (").append(BACKUP_CRAWL_FILE_ID)
			.append(INTEGER_WITH_PRIMARY_KEY).append(BACKUP_CRAWL_FILE_NAME).append(TEXT_NOT_NULL)
			.append(BACKUP_CRAWL_FILE_PATH).append(TEXT_NOT_NULL).append(COLUMN_BKUP_STAT_FILE_SIZE).append(TEXT_STR1)
			.append(BACKUP_CRAWL_FILE_IS_FOLDER).append(TEXT_NOT_NULL3).toString();

	/**
	 * OLD TO PREV BACKUP IMAGE Table
	 */

	public static final String OLD_TO_PREV_BKUP_IMAGE_TABLE = "OldPrevBKITtoNewPrevBKIT";
	public static final String PREV_TO_OLD_BKUP_IMAGE_TABLE = "NewPrevBKITtoOldPrevBKIT";
	public static final String OLD_PREV_BACKUP_IMAGE_TABLE_NAME = "OldPrevBKIT";

	/**
	 * Creates OldPrevBKIT with the same five columns as NEWPREV_BKITABLE.
	 */
	public static final String CREATE_OLD_PREV_BKP_IMAGE_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(OLD_PREV_BACKUP_IMAGE_TABLE_NAME).append(" (").append(BACKUP_CRAWL_FILE_ID)
			.append(INTEGER_WITH_PRIMARY_KEY).append(BACKUP_CRAWL_FILE_NAME).append(TEXT_NOT_NULL)
			.append(BACKUP_CRAWL_FILE_PATH).append(TEXT_NOT_NULL).append(COLUMN_BKUP_STAT_FILE_SIZE).append(TEXT_STR1)
			.append(BACKUP_CRAWL_FILE_IS_FOLDER).append(TEXT_NOT_NULL3).toString();


	/**
	 * NEW TO PREV BKP CRAWL TABLE Table
	 */

	public static final String NEW_TO_PREV_BKP_CRAWL_TABLE = "NewBkupCrawlToPrevNewBackupCrawl";
	public static final String PREV_TO_NEW_BKP_CRAWL_TABLE = "PrevNewBackupCrawlToNewBkupCrawl";
	public static final String TABLE_NAME_PREV_NEW_BACKUP_CRAWL = "NewPrev_BkupCrawl";

	/**
	 * Creates NewPrev_BkupCrawl with the crawl column list and the replace rule on the filename
	 * and filepath pair.
	 */
	public static final String CREATE_NEW_PREV_BACKUP_CRAWL_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_PREV_NEW_BACKUP_CRAWL).append(" (").append(BACKUP_CRAWL_FILE_ID)
			.append(INTEGER_WITH_PRIMARY_KEY).append(COLUMN_FILE_NAME).append(NOT_NULL).append(BACKUP_CRAWL_FILE_PATH)
			.append(TEXT_NOT_NULL).append(COLUMN_NAME_BACKUP_FILE_STATUS).append(TEXT_STR2)
			.append(COLUMN_CURRENT_GATEWAYIP).append(TEXT_STR2).append(COLUMN_FILE_CHECKSUM).append(TEXT_STR2)
			.append(COLUMN_BKUP_STAT_FILE_SIZE).append(TEXT_STR2).append(COLUMN_FILE_MODIFIED_TIMESTAMP)
			.append(TEXT_NOT_NULL1).append(COLUMN_FILE_IS_FOLDER).append(INTEGER_NOT_NULL).append(UNIQUE_KEY1)
			.append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH).append(ON_CONFLICT_REPLACE)
			.toString();


	/**
	 * Dedup Table
	 */

	public static final String TABLE_NAME_DEDUP = "Dedup_Table";
	public static final String COLUMN_NAME_BACKUPID = "backupId";
	/**
	 * Produces '... Dedup_Table (Id INTEGER PRIMARY KEY,checksum TEXT NOT NULL,backupId TEXT NOT
	 * NULL )'. Nothing makes checksum unique, so one checksum can map to many backup ids.
	 */
	public static final String CREATE_DEDUP_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_DEDUP).append(" (").append(BACKUP_CRAWL_FILE_ID)
			.append(INTEGER_WITH_PRIMARY_KEY).append(COLUMN_FILE_CHECKSUM).append(TEXT_NOT_NULL)
			.append(COLUMN_NAME_BACKUPID).append(TEXT_NOT_NULL3).toString();


	/**
	 * Script Table
	 */

	public static final String TABLE_NAME_CALLOUT_SCRIPT = "SCRIPTS";
	public static final String COLUMN_NAME_SCRIPT_NAME = "scriptname";
	public static final String COLUMN_NAME_SCRIPT_TYPE = "type";
	public static final String COLUMN_NAME_SCRIPT_ARGUMENTS = "arguments";
	public static final String COLUMN_NAME_TIMESTAMP = "timestamp";

	/**
	 * Produces '... SCRIPTS (scriptname TEXT NOT NULL,type TEXT NOT NULL,arguments CHAR(50)
	 * ,timestamp TEXT NOT NULL ,UNIQUE(scriptname , type) ON CONFLICT REPLACE);'. CHAR(50) gives
	 * text affinity, and SQLite does not enforce the length 50. The same name under a new type
	 * adds a row, while the same name and type replaces it.
	 */
	public static final String CREATE_CALLOUT_SCRIPT_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_CALLOUT_SCRIPT).append(" (").append(COLUMN_NAME_SCRIPT_NAME)
			.append(TEXT_NOT_NULL).append(COLUMN_NAME_SCRIPT_TYPE).append(TEXT_NOT_NULL)
			.append(COLUMN_NAME_SCRIPT_ARGUMENTS).append(" CHAR(50) ,").append(COLUMN_NAME_TIMESTAMP)
			.append(" TEXT NOT NULL ,").append(UNIQUE_KEY2).append(COLUMN_NAME_SCRIPT_NAME).append(" , ")
			.append(COLUMN_NAME_SCRIPT_TYPE).append(") ON CONFLICT REPLACE").append(");").toString();

	public static final String TABLE_NAME_FULL_BACKUP_SCHEDULES = "SCRIPTSCHEDULE" ;
	public static final String COLUMN_NAME_SCHEDULES = "schedules";
	/**
	 * Produces '... SCRIPTSCHEDULE (id INTEGER NOT NULL,schedules TEXT NOT NULL, UNIQUE(id) ON
	 * CONFLICT REPLACE );'. The id here is a plain unique column, not a rowid alias, so each
	 * insert must supply it.
	 */
	public static final String CREATE_FULL_BACKUP_SCHEDULES_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_NOT_EXISTS).append(TABLE_NAME_FULL_BACKUP_SCHEDULES).append(" (")
			.append(COLUMN_NAME_ID).append(" INTEGER NOT NULL,").append(COLUMN_NAME_SCHEDULES)
			.append(" TEXT NOT NULL, ").append(UNIQUE_KEY2).append(COLUMN_NAME_ID)
			.append(") ON CONFLICT REPLACE ").append(");").toString();

	/**
	 * container Table
	 */

	public static final String TABLE_NAME_CONTAINER = "CONTAINERS";
	public static final String COLUMN_NAME_CONTAINER_LOCATION = "containerLocation";
	public static final String COLUMN_NAME_CONTAINER_NAME = "containerName";
	public static final String COLUMN_NAME_CONTAINER_TYPE = "containerType";
	public static final String COLUMN_NAME_GROUP_NAME = "groupName";
	public static final String COLUMN_NAME_CONTAINNER_PASSWORD = "containerPassword";
	public static final String COLUMN_NAME_CONTAINER_PORT = "containerPort";
	public static final String COLUMN_NAME_CONTAINER_USER_NAME = "userName";

	/**
	 * Group name, location, container name and type are required, and the rest are nullable text.
	 * The statement closes with 'timestamp TEXT ,UNIQUE(containerName) ON CONFLICT REPLACE );', so
	 * a container name is unique across all groups, and writing an existing name replaces that row
	 * even when it belonged to another group.
	 */
	public static final String CREATE_CONTAINER_TABLE_QUERY = new StringBuffer().append(CREATE_TABLE_NOT_EXISTS)
			.append(TABLE_NAME_CONTAINER).append(" (").append(COLUMN_BP_GROUP_NAME)
			.append(TEXT_NOT_NULL2).append(COLUMN_NAME_CONTAINER_LOCATION).append(TEXT_NOT_NULL2)
			.append(COLUMN_NAME_CONTAINER_NAME).append(TEXT_NOT_NULL2).append(COLUMN_NAME_CONTAINER_TYPE)
			.append(TEXT_NOT_NULL2).append(COLUMN_NAME_GROUP_NAME).append(TEXT_STR3)
			.append(COLUMN_NAME_CONTAINNER_PASSWORD).append(TEXT_STR3).append(COLUMN_NAME_CONTAINER_PORT)
			.append(" TEXT ,").append(COLUMN_NAME_CONTAINER_USER_NAME).append(TEXT_STR3)
			.append(COLUMN_TIMESTAMP).append(" TEXT ,").append(UNIQUE_KEY2).append(COLUMN_NAME_CONTAINER_NAME)
			.append(") ON CONFLICT REPLACE ").append(");").toString();


	/**
	 * Keyword fragments carry their own spacing for concatenation with names. For example, UPDATE
	 * + 'SHARE' + SET + "shareenabled = 'true'" gives "Update SHARE set shareenabled = 'true'",
	 * and WHERE, AND and ORDERBY append in the same way.
	 */
	public static final String WHERE = " where ";
	public static final String ALTERTABLE = "ALTER table ";
	public static final String INSERT_INTO = "insert into ";
	/**
	 * TEXT and INTEGER end in a semicolon and finish an ADD COLUMN statement: ALTERTABLE + 'BKIT'
	 * + ADD_COLUMN + 'c' + TEXT gives 'ALTER table BKIT ADD COLUMN c TEXT;'.
	 */
	public static final String TEXT = " TEXT;";
	public static final String INTEGER = " INTEGER;";
	public static final String ADD_COLUMN = " ADD COLUMN ";
	public static final String UPDATE = "Update ";
	public static final String SET = " set ";
	public static final String ORDERBY = " ORDER BY ";
	/**
	 * Starts with a space, unlike DELETE_FROM and INSERT_INTO, so it can follow other text without
	 * a separator.
	 */
	public static final String SELECT_ALL_FROM = " select * from ";
	public static final String DELETE_FROM = "delete from ";
	public static final String AND = " AND ";
	/**
	 * INSERT OR REPLACE deletes any stored row that conflicts on a primary key or UNIQUE
	 * constraint before inserting. This is how a row is overwritten in the tables whose key has no
	 * REPLACE action of its own.
	 */
	public static final String INSERT_OR_REPLACE_INTO = "insert or replace into ";

	/**
	 *  SYNC POLICY TABLE QUERY
	 */

	public static final String TABLE_NAME_SYNC_POLICY = "SYNC_POLICY";
	public static final String COLUMN_SYNC_COMPLEX_PASSWORD_ENABLED = "complexpassword";
	public static final String COLUMN_SHARE_EXPIRY_PERIOD = "expiryperiod";
	public static final String COLUMN_SYNC_HIGH_SECURE = "highsecure";
	public static final String COLUMN_SHARE_ENABLED = "shareenabled";
	public static final String COLUMN_SYNC_AUTOMATICALY = "automaticsync";
	public static final String COLUMN_SYNC_INTERVAL = "syncinterval";

	/**
	 * Keyed by policyGroupName. Most of its columns reuse the BACKUP_POLICY constants, so renaming
	 * one of those renames it in both tables. syncinterval is declared with a literal ' INTEGER'
	 * plus a comma, and the list ends 'nwThrottleSpeed TEXT );'.
	 */
	public static final String CREATE_SYNC_POLICY_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_NOT_EXISTS).append(TABLE_NAME_SYNC_POLICY).append(" (")
			.append(COLUMN_BP_GROUP_NAME).append(TEXT_NOT_NULL_PRIMARY_KEY).append(COLUMN_MAX_VERSIONS)
			.append(TEXT_STR2).append(COLUMN_MAX_FILE_SIZE).append(TEXT_STR2).append(COLUMN_PFT_ENABLED)
			.append(TEXT_STR2).append(COLUMN_PFT_SIZE).append(INTEGER_CODE).append(COLUMN_CPU_UTIL)
			.append(INTEGER_CODE).append(COLUMN_POLICY_REFRESH_INTERVAL).append(INTEGER_CODE)
			.append(COLUMN_LASTMODIFIEDTIME).append(TEXT_STR2).append(COLUMN_FILE_CHUNK_SIZE)
			.append(INTEGER_CODE).append(COLUMN_BACKUP_COMPRESSION_ENABLED).append(TEXT_STR2)
			.append(COLUMN_MEMORY_UTIL).append(INTEGER_CODE).append(COLUMN_SYNC_AUTOMATICALY)
			.append(TEXT_STR2).append(COLUMN_SYNC_INTERVAL).append(" INTEGER").append(",")
			.append(COLUMN_NETWORK_THROTTLE_SPEED).append(TEXT_STR).append(" );")
			.toString();

	/**
	 *  SHARE TABLE QUERY
	 */

	public static final String TABLE_NAME_SHARE = "SHARE";
	/**
	 * Produces '... SHARE (policyGroupName TEXT NOT NULL PRIMARY KEY,complexpassword
	 * TEXT,expiryperiod TEXT,highsecure TEXT,shareenabled TEXT );'. This keeps one row per group.
	 */
	public static final String CREATE_SHARE_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_NOT_EXISTS).append(TABLE_NAME_SHARE).append(" (")
			.append(COLUMN_BP_GROUP_NAME).append(TEXT_NOT_NULL_PRIMARY_KEY).append(COLUMN_SYNC_COMPLEX_PASSWORD_ENABLED)
			.append(TEXT_STR2).append(COLUMN_SHARE_EXPIRY_PERIOD).append(TEXT_STR2).append(COLUMN_SYNC_HIGH_SECURE)
			.append(TEXT_STR2).append(COLUMN_SHARE_ENABLED).append(TEXT_STR).append(" );")
			.toString();

	/**
	 * FULL BACKUP INFO TABLE
	 */

	public static final String COLUMN_FULL_BACKUP_START_DATE = "fullbackupstartdate";
	public static final String TABLE_NAME_FULL_BACKUP_INFO = "FULLBACKUPINFO";
	public static final String COLUMN_IS_FULL_BACKUP = "isfullBackup";

	/**
	 * Produces '... FULLBACKUPINFO (policyGroupName TEXT NOT NULL PRIMARY KEY,fullbackupstartdate
	 * TEXT,isfullBackup TEXT );'. The start date is stored as text, so it compares as a string.
	 */
	public static final String CREATE_FULL_BACKUP_INFO_TABLE_QUERY = new StringBuffer()
			.append(CREATE_TABLE_NOT_EXISTS).append(TABLE_NAME_FULL_BACKUP_INFO).append(" (")
			.append(COLUMN_BP_GROUP_NAME).append(TEXT_NOT_NULL_PRIMARY_KEY).append(COLUMN_FULL_BACKUP_START_DATE)
			.append(TEXT_STR2).append(COLUMN_IS_FULL_BACKUP).append(TEXT_STR).append(" );")
			.toString();

	// Builds the create statement for the image table named "ImageTable" + tableName
	public static String createImageTable(String tableName) {
		// The argument is appended unquoted after 'ImageTable', so 'X' yields 'CREATE TABLE if not
		// exists ImageTableX (filename NOT NULL,...', and a null argument is appended by
		// StringBuffer as the text null. The prefix and argument together must form a valid
		// identifier. Each call builds a new string, with the upload table's columns, key and
		// replace rule.
		return new StringBuffer().append(CREATE_TABLE_NOT_EXISTS).append("ImageTable").append(tableName).append(" (").append(COLUMN_FILE_NAME)
                .append(NOT_NULL).append(COLUMN_FILE_PATH).append(TEXT_NOT_NULL).append(COLUMN_MINI_CLOUD_ID)
                .append(TEXT_NOT_NULL2).append(COLUMN_FILE_CHECKSUM).append(TEXT_STR2).append(COLUMN_FILE_METADATA)
                .append(TEXT_STR1).append(COLUMN_FILE_MODIFIED_TIMESTAMP).append(TEXT_NOT_NULL1)
                .append(COLUMN_FILE_IS_FOLDER).append(INTEGER_NOT_NULL).append(COLUMN_FILE_IS_EXIST)
                .append(INTEGER_NOT_NULL_WITH_PRIMARY).append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH)
                .append(UNIQUE_KEY).append(COLUMN_FILE_NAME).append(", ").append(COLUMN_FILE_PATH)
                .append(ON_CONFLICT_REPLACE).toString();
		
	}

}
