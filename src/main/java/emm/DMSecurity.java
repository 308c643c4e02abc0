/*
 * Builds one shared DataExpress data module holding the users, profiles, options and parameters
 * data over a single Firebird connection. The constructor runs jbInit, which binds each query data
 * set to its SQL and to explicit column metadata, and then customizeDM, which adds the shared
 * resolver, target tables, row-id keys, edit limits and grid captions. customizeDM looks columns
 * up by name, so it must run second. The user, profile and option lists load whole tables, while
 * the link views and the single-parameter lookup read their key from the shared parameter row
 * prId, which a caller must fill before running them.
 */
package emm;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.CustomPaintSite;
import com.borland.dx.dataset.DataModule;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.Color;
import java.sql.Types;

import javax.swing.JPasswordField;

/**
 * Every data set, column and parameter row is an instance field, so one module object owns the
 * full set of views; callers normally reach them through getDataModule rather than by building a
 * second module.
 */
public class DMSecurity implements DataModule {

    /**
     * Holds the instance handed out by getDataModule; it stays null until the first construction
     * succeeds.
     */
    static private DMSecurity myDM;

    /**
     * Single connection used by every query descriptor and by qrGeneral, so all reads and saves go
     * through the same database session settings.
     */
    Database db = new Database();

    /**
     * Whole-table lists loaded with Load.ALL; the per-profile, per-user and per-option sets below
     * are the link-table views, each filtered by one key taken from prId.
     */
    QueryDataSet dsUsers = new QueryDataSet();
    QueryDataSet dsOptions = new QueryDataSet();
    QueryDataSet dsProfiles = new QueryDataSet();
    QueryDataSet dsUsersPerProfile = new QueryDataSet();
    QueryDataSet dsProfilesPerUser = new QueryDataSet();
    QueryDataSet dsProfilesPerOption = new QueryDataSet();
    QueryDataSet dsOptionsPerProfile = new QueryDataSet();
    QueryDataSet dsOptionsPerUser = new QueryDataSet();
    QueryDataSet dsLoginUser = new QueryDataSet();
    QueryDataSet dsParameterPerId = new QueryDataSet();
    QueryDataSet dsParameters = new QueryDataSet();
    QueryDataSet dsSpare1 = new QueryDataSet();
    QueryDataSet dsSpare2 = new QueryDataSet();

    Column colUserId = new Column();
    Column colUserFirstName = new Column();
    Column colUserLastName = new Column();
    Column colUserLogin = new Column();
    Column colUserPassKey = new Column();
    Column colUserActivated = new Column();
    Column colUserEmail = new Column();
    Column colUserPhone = new Column();
    Column colUserBirthday = new Column();
    Column colOptionId = new Column();
    Column colOptionKey = new Column();
    Column colOptionDescription = new Column();
    Column colProfileId = new Column();
    Column colProfileName = new Column();
    /**
     * Shared by six queries (dsUsersPerProfile, dsProfilesPerUser, dsOptionsPerUser,
     * dsProfilesPerOption, dsOptionsPerProfile, dsParameterPerId); each binds only the marker it
     * names, so :IDUSER reads colIdUser and :IDPROFILE reads colIdProfile, and changing one column
     * affects every query that names it on its next run.
     */
    ParameterRow prId = new ParameterRow();
    /**
     * Separate from prId so a login lookup never disturbs the keys of the link views; it carries
     * only the LOGIN value.
     */
    ParameterRow prLoginUser = new ParameterRow();
    Column colLoginUserLogin = new Column();
    Column colIdUser = new Column();
    Column colIdOption = new Column();
    Column colIdProfile = new Column();
    Column colIdParameter = new Column();
    Column colUsersPerProfileId = new Column();
    Column colUsersPerProfileActivated = new Column();
    Column colUsersPerProfileFullName = new Column();
    Column colProfilesPerUserId = new Column();
    Column colProfilesPerUserActivated = new Column();
    Column colProfilesPerUserProfile = new Column();
    Column colProfilesPerOptionId = new Column();
    Column colProfilesPerOptionActivated = new Column();
    Column colProfilesPerOptionProfile = new Column();
    Column colOptionsPerProfileId = new Column();
    Column colOptionsPerProfileActivated = new Column();
    Column colOptionsPerProfileDescription = new Column();
    /**
     * One resolver for all editable sets; customizeDM attaches it and sets each set's table name
     * so it knows which table to write.
     */
    QueryResolver qrGeneral = new QueryResolver();
    Column colLoggedIdUser = new Column();
    JPasswordField pfPassKey = new JPasswordField();

    Column colParamId = new Column();
    Column colParamName = new Column();
    Column colParamValue = new Column();

    /**
     * Runs setup in a fixed order: jbInit attaches the columns, and customizeDM then fetches those
     * same columns by name.
     */
    public DMSecurity() {
        try {
            jbInit();
            customizeDM();
        } catch (Exception e) {
            e.printStackTrace();
            // A module that could not be set up is not returned, so getDataModule does not keep it.
            throw new RuntimeException(e);
        }
    }
    private void jbInit() throws Exception {
        // Opens through the Firebird JDBC driver; every query below depends on this descriptor
        // being set before it is created.
        db.setConnection(new com.borland.dx.sql.dataset.ConnectionDescriptor("jdbc:firebirdsql:localhost:dev-emm-2.0", "sysdba", "DB_PASSWORD", false, "org.firebirdsql.jdbc.FBDriver"));
        // With metadata updates off, the provider does not replace the column definitions below,
        // so the types, precisions and table names set by hand are the ones the data set uses.
        dsUsers.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        // The passkey hashes are not loaded: the column only takes a new passkey, which
        // colUserPassKey_validate hashes.
        dsUsers.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(db, "SELECT IDUSER, FIRSTNAME, LASTNAME, LOGIN, CAST(NULL AS VARCHAR(100)) AS PASSKEY, ISACTIVATED, EMAIL, PHONE, BIRTHDAY \nFROM USERS \nORDER BY FIRSTNAME, LASTNAME", null, true, com.borland.dx.sql.dataset.Load.ALL));
        // The column names here match the query aliases; a column whose name matched no result
        // column would not receive values from the query.
        colUserId.setColumnName("IDUSER");
        colUserId.setDataType(com.borland.dx.dataset.Variant.INT);
        colUserId.setTableName("USERS");
        colUserId.setServerColumnName("IDUSER");
        colUserId.setSqlType(Types.INTEGER);
        colUserFirstName.setColumnName("FIRSTNAME");
        colUserFirstName.setDataType(com.borland.dx.dataset.Variant.STRING);
        colUserFirstName.setPrecision(30);
        colUserFirstName.setTableName("USERS");
        colUserFirstName.setServerColumnName("FIRSTNAME");
        colUserFirstName.setSqlType(Types.VARCHAR);
        colUserLastName.setColumnName("LASTNAME");
        colUserLastName.setDataType(com.borland.dx.dataset.Variant.STRING);
        colUserLastName.setPrecision(30);
        colUserLastName.setTableName("USERS");
        colUserLastName.setServerColumnName("LASTNAME");
        colUserLastName.setSqlType(Types.VARCHAR);
        colUserLogin.setColumnName("LOGIN");
        colUserLogin.setDataType(com.borland.dx.dataset.Variant.STRING);
        colUserLogin.setPrecision(20);
        colUserLogin.setTableName("USERS");
        colUserLogin.setServerColumnName("LOGIN");
        colUserLogin.setSqlType(Types.VARCHAR);
        // Precision 100 leaves room for the hash string that colUserPassKey_validate stores in
        // place of the typed passkey.
        colUserPassKey.setColumnName("PASSKEY");
        colUserPassKey.setDataType(com.borland.dx.dataset.Variant.STRING);
        colUserPassKey.setPrecision(100);
        colUserPassKey.setTableName("USERS");
        colUserPassKey.setServerColumnName("PASSKEY");
        colUserPassKey.setSqlType(Types.VARCHAR);
        colUserActivated.setColumnName("ISACTIVATED");
        colUserActivated.setDataType(com.borland.dx.dataset.Variant.SHORT);
        colUserActivated.setTableName("USERS");
        colUserActivated.setServerColumnName("ISACTIVATED");
        colUserActivated.setSqlType(Types.SMALLINT);
        colUserEmail.setColumnName("EMAIL");
        colUserEmail.setDataType(com.borland.dx.dataset.Variant.STRING);
        colUserEmail.setPrecision(100);
        colUserEmail.setTableName("USERS");
        colUserEmail.setServerColumnName("EMAIL");
        colUserEmail.setSqlType(Types.VARCHAR);
        colUserPhone.setColumnName("PHONE");
        colUserPhone.setDataType(com.borland.dx.dataset.Variant.STRING);
        colUserPhone.setPrecision(30);
        colUserPhone.setTableName("USERS");
        colUserPhone.setServerColumnName("PHONE");
        colUserPhone.setSqlType(Types.VARCHAR);
        colUserBirthday.setColumnName("BIRTHDAY");
        colUserBirthday.setDataType(com.borland.dx.dataset.Variant.DATE);
        colUserBirthday.setTableName("USERS");
        colUserBirthday.setServerColumnName("BIRTHDAY");
        colUserBirthday.setSqlType(Types.DATE);
        // Options are keyed by IDOPTION and sorted by DESCRIPTION; customizeDM later limits this
        // set to editing descriptions.
        dsOptions.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        dsOptions.setTableName("OPTIONS");
        dsOptions.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(db, "SELECT IDOPTION, OPTIONKEY, DESCRIPTION \nFROM OPTIONS \nORDER BY DESCRIPTION", null, true, com.borland.dx.sql.dataset.Load.ALL));
        colOptionId.setColumnName("IDOPTION");
        colOptionId.setDataType(com.borland.dx.dataset.Variant.INT);
        colOptionId.setTableName("OPTIONS");
        colOptionId.setServerColumnName("IDOPTION");
        colOptionId.setSqlType(Types.INTEGER);
        colOptionKey.setColumnName("OPTIONKEY");
        colOptionKey.setDataType(com.borland.dx.dataset.Variant.STRING);
        colOptionKey.setPrecision(30);
        colOptionKey.setTableName("OPTIONS");
        colOptionKey.setServerColumnName("OPTIONKEY");
        colOptionKey.setSqlType(Types.VARCHAR);
        colOptionDescription.setColumnName("DESCRIPTION");
        colOptionDescription.setDataType(com.borland.dx.dataset.Variant.STRING);
        colOptionDescription.setPrecision(100);
        colOptionDescription.setTableName("OPTIONS");
        colOptionDescription.setServerColumnName("DESCRIPTION");
        colOptionDescription.setSqlType(Types.VARCHAR);
        dsProfiles.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        dsProfiles.setTableName("PROFILES");
        dsProfiles.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(db, "SELECT IDPROFILE, PROFILE \nFROM PROFILES \nORDER BY PROFILE", null, true, com.borland.dx.sql.dataset.Load.ALL));
        colProfileId.setColumnName("IDPROFILE");
        colProfileId.setDataType(com.borland.dx.dataset.Variant.INT);
        colProfileId.setTableName("PROFILES");
        colProfileId.setServerColumnName("IDPROFILE");
        colProfileId.setSqlType(Types.INTEGER);
        colProfileName.setColumnName("PROFILE");
        colProfileName.setDataType(com.borland.dx.dataset.Variant.STRING);
        colProfileName.setPrecision(30);
        colProfileName.setTableName("PROFILES");
        colProfileName.setServerColumnName("PROFILE");
        colProfileName.setSqlType(Types.VARCHAR);
        // Named LOGIN so it binds the :LOGIN marker of the dsLoginUser query; because that query
        // also requires ISACTIVATED = 1, a deactivated user's login returns no row, the same
        // result as an unknown login.
        colLoginUserLogin.setColumnName("LOGIN");
        colLoginUserLogin.setDataType(com.borland.dx.dataset.Variant.STRING);
        colLoginUserLogin.setPreferredOrdinal(0);
        colLoginUserLogin.setServerColumnName("NewColumn1");
        colLoginUserLogin.setSqlType(0);
        // MProcedures.loginUser compares the typed passkey with the PASSKEY hash.
        dsLoginUser.setQuery(new QueryDescriptor(db, "SELECT IDUSER, FIRSTNAME, LASTNAME, PASSKEY FROM USERS WHERE LOGIN = :LOGIN AND ISACTIVATED = 1", prLoginUser, true, com.borland.dx.sql.dataset.Load.ALL));
        // Each prId column is named after the query marker it feeds, and the ordinals 0 to 4 fix
        // its position within the parameter row.
        colIdUser.setColumnName("IDUSER");
        colIdUser.setDataType(com.borland.dx.dataset.Variant.INT);
        colIdUser.setPreferredOrdinal(0);
        colIdUser.setServerColumnName("NewColumn1");
        colIdUser.setSqlType(0);
        colIdOption.setColumnName("IDOPTION");
        colIdOption.setDataType(com.borland.dx.dataset.Variant.INT);
        colIdOption.setPreferredOrdinal(1);
        colIdOption.setServerColumnName("NewColumn2");
        colIdOption.setSqlType(0);
        colIdProfile.setColumnName("IDPROFILE");
        colIdProfile.setDataType(com.borland.dx.dataset.Variant.INT);
        colIdProfile.setPreferredOrdinal(2);
        colIdProfile.setServerColumnName("NewColumn1");
        colIdProfile.setSqlType(0);
        colIdParameter.setColumnName("IDPARAMETER");
        colIdParameter.setDataType(com.borland.dx.dataset.Variant.INT);
        colIdParameter.setPreferredOrdinal(3);
        colIdParameter.setServerColumnName("NewColumn2");
        colIdParameter.setSqlType(0);
        // LOGGEDIDUSER is named by none of the queries in this module, so setting it changes none
        // of their results.
        colLoggedIdUser.setColumnName("LOGGEDIDUSER");
        colLoggedIdUser.setDataType(com.borland.dx.dataset.Variant.INT);
        colLoggedIdUser.setPreferredOrdinal(4);
        colLoggedIdUser.setServerColumnName("NewColumn2");
        colLoggedIdUser.setSqlType(0);
        // Lists every PROFILEUSERS link of one profile, active or not, so a grid can toggle
        // membership with the ISACTIVATED flag instead of inserting or deleting rows.
        dsUsersPerProfile.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        // FULLNAME is FIRSTNAME || ' ' || LASTNAME; under SQL concatenation rules a NULL first or
        // last name makes the whole FULLNAME NULL.
        dsUsersPerProfile.setQuery(new QueryDescriptor(db, "SELECT PU.IDPROFILEUSER, PU.ISACTIVATED, U.FIRSTNAME || ' ' || U.LASTNAME AS FULLNAME \nFROM PROFILEUSERS PU \n INNER JOIN USERS U ON (PU.FKUSER = U.IDUSER) \nWHERE PU.FKPROFILE = :IDPROFILE\nORDER BY U.FIRSTNAME, U.LASTNAME", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        colUsersPerProfileId.setColumnName("IDPROFILEUSER");
        colUsersPerProfileId.setDataType(com.borland.dx.dataset.Variant.INT);
        colUsersPerProfileId.setServerColumnName("IDPROFILEUSER");
        colUsersPerProfileId.setSqlType(Types.INTEGER);
        colUsersPerProfileActivated.setColumnName("ISACTIVATED");
        colUsersPerProfileActivated.setDataType(com.borland.dx.dataset.Variant.INT);
        colUsersPerProfileActivated.setServerColumnName("ISACTIVATED");
        colUsersPerProfileActivated.setSqlType(Types.INTEGER);
        colUsersPerProfileFullName.setColumnName("FULLNAME");
        colUsersPerProfileFullName.setDataType(com.borland.dx.dataset.Variant.STRING);
        // 61 is the sum 30 + 1 + 30: two 30-character name columns plus the single space between
        // them.
        colUsersPerProfileFullName.setPrecision(61);
        colUsersPerProfileFullName.setServerColumnName("FULLNAME");
        colUsersPerProfileFullName.setSqlType(Types.VARCHAR);
        // Mirror image of dsUsersPerProfile: the same PROFILEUSERS rows seen from one user, keyed
        // by :IDUSER and showing the profile name.
        dsProfilesPerUser.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        dsProfilesPerUser.setQuery(new QueryDescriptor(db, "SELECT PU.IDPROFILEUSER, PU.ISACTIVATED, P.PROFILE \nFROM PROFILEUSERS PU \n INNER JOIN PROFILES P ON (PU.FKPROFILE = P.IDPROFILE) \nWHERE PU.FKUSER = :IDUSER \nORDER BY P.PROFILE", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        colProfilesPerUserId.setColumnName("IDPROFILEUSER");
        colProfilesPerUserId.setDataType(com.borland.dx.dataset.Variant.INT);
        colProfilesPerUserId.setServerColumnName("IDPROFILEUSER");
        colProfilesPerUserId.setSqlType(Types.INTEGER);
        colProfilesPerUserActivated.setColumnName("ISACTIVATED");
        colProfilesPerUserActivated.setDataType(com.borland.dx.dataset.Variant.INT);
        colProfilesPerUserActivated.setServerColumnName("ISACTIVATED");
        colProfilesPerUserActivated.setSqlType(Types.INTEGER);
        colProfilesPerUserProfile.setColumnName("PROFILE");
        colProfilesPerUserProfile.setDataType(com.borland.dx.dataset.Variant.STRING);
        colProfilesPerUserProfile.setPrecision(30);
        colProfilesPerUserProfile.setServerColumnName("PROFILE");
        colProfilesPerUserProfile.setSqlType(Types.VARCHAR);
        // Yields the option keys one user currently holds: only links active on both the
        // profile-user and the option-profile side count, and DISTINCT merges repeats, so an
        // option granted by two active profiles appears once. No column list is attached to this
        // set.
        dsOptionsPerUser.setQuery(new QueryDescriptor(db, "SELECT DISTINCT OPTIONKEY, DESCRIPTION \nFROM OPTIONS \n INNER JOIN OPTIONPROFILES OP ON (IDOPTION=OP.FKOPTION) \n INNER JOIN PROFILES ON (FKPROFILE=IDPROFILE) \n INNER JOIN PROFILEUSERS PU ON (IDPROFILE=PU.FKPROFILE) \nWHERE PU.FKUSER = :IDUSER AND PU.ISACTIVATED = 1 AND OP.ISACTIVATED = 1", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        dsProfilesPerOption.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        // All PROFILEUSERS-style logic applies here on OPTIONPROFILES: every profile linked to one
        // option, keyed by :IDOPTION, with ISACTIVATED as the toggle.
        dsProfilesPerOption.setQuery(new QueryDescriptor(db, "SELECT IDOPTIONPROFILE, ISACTIVATED, PROFILE \nFROM OPTIONPROFILES \n INNER JOIN PROFILES ON (FKPROFILE = IDPROFILE) \nWHERE FKOPTION = :IDOPTION \nORDER BY PROFILE\n", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        colProfilesPerOptionId.setColumnName("IDOPTIONPROFILE");
        colProfilesPerOptionId.setDataType(com.borland.dx.dataset.Variant.INT);
        colProfilesPerOptionId.setServerColumnName("IDOPTIONPROFILE");
        colProfilesPerOptionId.setSqlType(Types.INTEGER);
        colProfilesPerOptionActivated.setColumnName("ISACTIVATED");
        colProfilesPerOptionActivated.setDataType(com.borland.dx.dataset.Variant.INT);
        colProfilesPerOptionActivated.setServerColumnName("ISACTIVATED");
        colProfilesPerOptionActivated.setSqlType(Types.INTEGER);
        colProfilesPerOptionProfile.setColumnName("PROFILE");
        colProfilesPerOptionProfile.setDataType(com.borland.dx.dataset.Variant.STRING);
        colProfilesPerOptionProfile.setPrecision(30);
        colProfilesPerOptionProfile.setServerColumnName("PROFILE");
        colProfilesPerOptionProfile.setSqlType(Types.VARCHAR);
        // Lists the options linked to one profile, keyed by :IDPROFILE; it is the reverse view of
        // dsProfilesPerOption over the same OPTIONPROFILES rows.
        dsOptionsPerProfile.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        dsOptionsPerProfile.setQuery(new QueryDescriptor(db, "SELECT IDOPTIONPROFILE, ISACTIVATED, DESCRIPTION \nFROM OPTIONPROFILES \n INNER JOIN OPTIONS ON (FKOPTION = IDOPTION) \nWHERE FKPROFILE = :IDPROFILE\nORDER BY DESCRIPTION", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        colOptionsPerProfileId.setColumnName("IDOPTIONPROFILE");
        colOptionsPerProfileId.setDataType(com.borland.dx.dataset.Variant.INT);
        colOptionsPerProfileId.setServerColumnName("IDOPTIONPROFILE");
        colOptionsPerProfileId.setSqlType(Types.INTEGER);
        colOptionsPerProfileActivated.setColumnName("ISACTIVATED");
        colOptionsPerProfileActivated.setDataType(com.borland.dx.dataset.Variant.INT);
        colOptionsPerProfileActivated.setServerColumnName("ISACTIVATED");
        colOptionsPerProfileActivated.setSqlType(Types.INTEGER);
        colOptionsPerProfileDescription.setColumnName("DESCRIPTION");
        colOptionsPerProfileDescription.setDataType(com.borland.dx.dataset.Variant.STRING);
        colOptionsPerProfileDescription.setPrecision(100);
        colOptionsPerProfileDescription.setServerColumnName("DESCRIPTION");
        colOptionsPerProfileDescription.setSqlType(Types.VARCHAR);
        // Bound to the same Database as the queries, so saves go through the connection the rows
        // were read from.
        qrGeneral.setDatabase(db);
        qrGeneral.setUpdateMode(2);
        // Fetches at most one PARAMETERS row, chosen by the IDPARAMETER column of prId.
        dsParameterPerId.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        dsParameterPerId.setTableName("PARAMETERS");
        dsParameterPerId.setQuery(new QueryDescriptor(db, "SELECT IDPARAMETER, PARAMETERNAME, PARAMETERVALUE FROM PARAMETERS WHERE IDPARAMETER = :IDPARAMETER", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        colParamId.setColumnName("IDPARAMETER");
        colParamId.setDataType(com.borland.dx.dataset.Variant.INT);
        // Marks IDPARAMETER as the key the resolver uses to locate the row when saving;
        // customizeDM sets this again on the same column.
        colParamId.setRowId(true);
        colParamId.setTableName("PARAMETERS");
        colParamId.setServerColumnName("IDPARAMETER");
        colParamId.setSqlType(Types.INTEGER);
        colParamName.setColumnName("PARAMETERNAME");
        colParamName.setDataType(com.borland.dx.dataset.Variant.STRING);
        colParamName.setPrecision(50);
        colParamName.setTableName("PARAMETERS");
        colParamName.setServerColumnName("PARAMETERNAME");
        colParamName.setSqlType(Types.VARCHAR);
        colParamValue.setColumnName("PARAMETERVALUE");
        colParamValue.setDataType(com.borland.dx.dataset.Variant.STRING);
        colParamValue.setPrecision(50);
        colParamValue.setTableName("PARAMETERS");
        colParamValue.setServerColumnName("PARAMETERVALUE");
        colParamValue.setSqlType(Types.VARCHAR);
        // The array order is the column order of each data set; every list must name the query's
        // result columns, because customizeDM fetches them by these names.
        dsUsers.setColumns(new Column[] {colUserId, colUserFirstName, colUserLastName, colUserLogin, colUserPassKey, colUserActivated, colUserEmail, colUserPhone, colUserBirthday});
        dsOptions.setColumns(new Column[] {colOptionId, colOptionKey, colOptionDescription});
        dsProfiles.setColumns(new Column[] {colProfileId, colProfileName});
        prLoginUser.setColumns(new Column[] {colLoginUserLogin});
        // Five parameter columns feed the markers of every query built on prId; a query takes only
        // the columns whose names it uses.
        prId.setColumns(new Column[] {colIdUser, colIdOption, colIdProfile, colIdParameter, colLoggedIdUser});
        dsUsersPerProfile.setColumns(new Column[] {colUsersPerProfileId, colUsersPerProfileActivated, colUsersPerProfileFullName});
        dsProfilesPerUser.setColumns(new Column[] {colProfilesPerUserId, colProfilesPerUserActivated, colProfilesPerUserProfile});
        dsProfilesPerOption.setColumns(new Column[] {colProfilesPerOptionId, colProfilesPerOptionActivated, colProfilesPerOptionProfile});
        dsOptionsPerProfile.setColumns(new Column[] {colOptionsPerProfileId, colOptionsPerProfileActivated, colOptionsPerProfileDescription});
        dsParameterPerId.setColumns(new Column[] {colParamId, colParamName, colParamValue});
        // Registered only after PASSKEY belongs to dsUsers; the adapter is given this module so
        // that changes to the column can reach its methods.
        colUserPassKey.addColumnChangeListener(new DMSecurity_colUserPassKey_columnChangeAdapter(this));
    }

    /**
     * Must run after jbInit: getColumn fails for a name the data set does not hold, and the
     * columns exist only once setColumns has run.
     */
    public void customizeDM() {

        // Without a resolver and table name, edits to these sets would have no table to be written
        // to; dsOptionsPerUser and dsLoginUser get neither and stay out of the saving path.
        dsUsers.setResolver(qrGeneral);
        dsProfiles.setResolver(qrGeneral);
        dsOptions.setResolver(qrGeneral);
        dsProfilesPerUser.setResolver(qrGeneral);
        dsUsersPerProfile.setResolver(qrGeneral);
        dsOptionsPerProfile.setResolver(qrGeneral);
        dsProfilesPerOption.setResolver(qrGeneral);
        dsParameterPerId.setResolver(qrGeneral);
        dsParameters.setResolver(qrGeneral);

        dsUsers.setTableName("USERS");
        dsProfiles.setTableName("PROFILES");
        dsOptions.setTableName("OPTIONS");
        // Both link views of a pair share one target table, so toggling ISACTIVATED in either view
        // writes to the same PROFILEUSERS or OPTIONPROFILES row, found through its row-id column.
        dsProfilesPerUser.setTableName("PROFILEUSERS");
        dsUsersPerProfile.setTableName("PROFILEUSERS");
        dsOptionsPerProfile.setTableName("OPTIONPROFILES");
        dsProfilesPerOption.setTableName("OPTIONPROFILES");
        dsParameterPerId.setTableName("PARAMETERS");
        dsParameters.setTableName("PARAMETERS");

        // Option rows cannot be added or removed here and OPTIONKEY is read-only, so only
        // DESCRIPTION stays editable.
        dsOptions.setEnableInsert(false);
        dsOptions.setEnableDelete(false);
        dsOptions.getColumn("IDOPTION").setRowId(true);
        dsOptions.getColumn("IDOPTION").setVisible(0);
        dsOptions.getColumn("OPTIONKEY").setReadOnly(true);
        dsOptions.getColumn("OPTIONKEY").setWidth(10);
        dsOptions.getColumn("DESCRIPTION").setWidth(20);
        dsOptions.getColumn("OPTIONKEY").setCaption("Opción");
        dsOptions.getColumn("DESCRIPTION").setCaption("Descripción");

        // Profiles keep insert and delete enabled, unlike options and the link views, so profiles
        // can be created and removed from this set.
        dsProfiles.getColumn("IDPROFILE").setRowId(true);
        dsProfiles.getColumn("IDPROFILE").setVisible(0);
        dsProfiles.getColumn("PROFILE").setWidth(20);
        dsProfiles.getColumn("PROFILE").setCaption("Perfil");

        dsUsers.getColumn("IDUSER").setRowId(true);
        dsUsers.getColumn("IDUSER").setVisible(0);
        // Declared SHORT in jbInit and retyped here, so the data set exposes the 0/1 activation
        // flag as a boolean value.
        dsUsers.getColumn("ISACTIVATED").setDataType(Variant.BOOLEAN);
        dsUsers.getColumn("FIRSTNAME").setWidth(13);
        dsUsers.getColumn("LASTNAME").setWidth(13);
        dsUsers.getColumn("LOGIN").setWidth(10);
        // The PASSKEY column always loads empty, so this caption and width apply only to what is
        // typed into it.
        dsUsers.getColumn("PASSKEY").setWidth(10);
        dsUsers.getColumn("ISACTIVATED").setWidth(7);
        dsUsers.getColumn("BIRTHDAY").setWidth(11);
        dsUsers.getColumn("EMAIL").setWidth(16);
        dsUsers.getColumn("PHONE").setWidth(8);
        dsUsers.getColumn("FIRSTNAME").setCaption("Nombres");
        dsUsers.getColumn("LASTNAME").setCaption("Apellidos");
        dsUsers.getColumn("LOGIN").setCaption("Usuario");
        dsUsers.getColumn("PASSKEY").setCaption("Clave");
        dsUsers.getColumn("ISACTIVATED").setCaption("¿Activo?");
        dsUsers.getColumn("BIRTHDAY").setCaption("Fecha Nacimiento");
        dsUsers.getColumn("EMAIL").setCaption("Correo");
        dsUsers.getColumn("PHONE").setCaption("Teléfono");

        // Like the other three link views that follow, this one only allows editing the
        // ISACTIVATED flag: rows cannot be added or removed and the joined label column is
        // read-only, which keeps membership changes to switching an existing link on or off.
        dsOptionsPerProfile.getColumn("IDOPTIONPROFILE").setRowId(true);
        dsOptionsPerProfile.setEnableInsert(false);
        dsOptionsPerProfile.setEnableDelete(false);
        dsOptionsPerProfile.getColumn("DESCRIPTION").setReadOnly(true);
        dsOptionsPerProfile.getColumn("IDOPTIONPROFILE").setVisible(0);
        // Retyped from INT to BOOLEAN, as in the other link views, so the flag can be shown and
        // edited as a check value.
        dsOptionsPerProfile.getColumn("ISACTIVATED").setDataType(Variant.BOOLEAN);
        dsOptionsPerProfile.getColumn("ISACTIVATED").setWidth(10);
        dsOptionsPerProfile.getColumn("DESCRIPTION").setWidth(20);
        dsOptionsPerProfile.getColumn("ISACTIVATED").setCaption("¿Seleccionado?");
        dsOptionsPerProfile.getColumn("DESCRIPTION").setCaption("Opción");

        dsProfilesPerOption.getColumn("IDOPTIONPROFILE").setRowId(true);
        dsProfilesPerOption.setEnableInsert(false);
        dsProfilesPerOption.setEnableDelete(false);
        dsProfilesPerOption.getColumn("PROFILE").setReadOnly(true);
        dsProfilesPerOption.getColumn("IDOPTIONPROFILE").setVisible(0);
        dsProfilesPerOption.getColumn("ISACTIVATED").setDataType(Variant.BOOLEAN);
        dsProfilesPerOption.getColumn("ISACTIVATED").setWidth(10);
        dsProfilesPerOption.getColumn("PROFILE").setWidth(20);
        dsProfilesPerOption.getColumn("ISACTIVATED").setCaption("¿Seleccionado?");
        dsProfilesPerOption.getColumn("PROFILE").setCaption("Perfil");

        dsUsersPerProfile.getColumn("IDPROFILEUSER").setRowId(true);
        dsUsersPerProfile.setEnableInsert(false);
        dsUsersPerProfile.setEnableDelete(false);
        dsUsersPerProfile.getColumn("FULLNAME").setReadOnly(true);
        dsUsersPerProfile.getColumn("IDPROFILEUSER").setVisible(0);
        dsUsersPerProfile.getColumn("ISACTIVATED").setDataType(Variant.BOOLEAN);
        dsUsersPerProfile.getColumn("ISACTIVATED").setWidth(10);
        dsUsersPerProfile.getColumn("FULLNAME").setWidth(20);
        dsUsersPerProfile.getColumn("ISACTIVATED").setCaption("¿Seleccionado?");
        dsUsersPerProfile.getColumn("FULLNAME").setCaption("Usuario");

        dsProfilesPerUser.getColumn("IDPROFILEUSER").setRowId(true);
        dsProfilesPerUser.setEnableInsert(false);
        dsProfilesPerUser.setEnableDelete(false);
        dsProfilesPerUser.getColumn("PROFILE").setReadOnly(true);
        dsProfilesPerUser.getColumn("IDPROFILEUSER").setVisible(0);
        dsProfilesPerUser.getColumn("ISACTIVATED").setDataType(Variant.BOOLEAN);
        dsProfilesPerUser.getColumn("ISACTIVATED").setWidth(10);
        dsProfilesPerUser.getColumn("PROFILE").setWidth(20);
        dsProfilesPerUser.getColumn("ISACTIVATED").setCaption("¿Seleccionado?");
        dsProfilesPerUser.getColumn("PROFILE").setCaption("Perfil");

        // IDPARAMETER is the key the resolver uses to find the PARAMETERS row when an edited value
        // is saved.
        dsParameterPerId.getColumn("IDPARAMETER").setRowId(true);
    }

    // Alternates the row background colour
    void colUserId_painting(DataSet d, Column c, int row, Variant variant, CustomPaintSite s) {
        // Row 0 and every even row take saturation 150/255 and brightness 160/255; row 1 and every
        // odd row take 50/255 and 60/255. The hue 100/360 is the same on both, so rows differ only
        // in depth of tone.
        if (row%2==0) {
            s.setBackground(Color.getHSBColor(100/360f, 150/255f, 160/255f));
        } else {
            s.setBackground(Color.getHSBColor(100/360f, 50/255f, 60/255f));
        }
    }

    // A passkey typed for a user is stored only as its salted hash; an empty one changes nothing
    Object colUserPassKey_validate(DataSet dataSet, Column column, Object value) throws Exception {
        // Null and zero-length input both return null; a passkey of one space has length 1 and is
        // therefore hashed like any other value.
        return value == null || value.toString().length() == 0 ? null : Tools.hashPassKey(value.toString(), "");
    }

    // Lazily created shared instance
    static public DMSecurity getDataModule() {
        // The first call builds the module and later calls return the same object, so every caller
        // shares its data sets and prId. If construction throws, myDM stays null and the next call
        // tries again.
        if (myDM == null) {
            myDM = new DMSecurity();
        }
        return myDM;
    }
}
