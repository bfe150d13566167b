<%@ page import="com.branerix.workflow.auditing.intf.AuditParamsIntf" %>
<%@ page import="com.branerix.workflow.auditing.intf.ProcessInstanceStatus" %>
<%-- The UDA audit search form: posts what AuditServlet reads. Dates are sent as milliseconds. --%>
<%
if (session.getAttribute("wfs") == null) {
    response.sendRedirect(request.getContextPath() + "/ConsoleLogin");
    return;
}
String[] nameOps = { AuditParamsIntf.SQLOP_STARTSWITH, AuditParamsIntf.SQLOP_DOESNOTSTARTWITH,
        AuditParamsIntf.SQLOP_ENDSWITH, AuditParamsIntf.SQLOP_DOESNOTENDWITH, AuditParamsIntf.SQLOP_CONTAINS,
        AuditParamsIntf.SQLOP_DOESNOTCONTAIN, AuditParamsIntf.SQLOP_EQUALS, AuditParamsIntf.SQLOP_NOTEQUALS,
        AuditParamsIntf.SQLOP_LIKE, AuditParamsIntf.SQLOP_NOTLIKE };
StringBuffer opOptions = new StringBuffer();
for (int i = 0; i < nameOps.length; i++) {
    opOptions.append("<option>").append(nameOps[i]).append("</option>");
}
%>
<html>
<head><title>UDA Audit</title>
<script type="text/javascript">
// "yyyy-mm-dd" of a date field into milliseconds (the end of the day for an upper bound)
function millis(text, endOfDay) {
    if (text == "") return "";
    var p = text.split("-");
    var d = new Date(p[0], p[1] - 1, p[2]);
    return String(d.getTime() + (endOfDay ? 86399999 : 0));
}
// a date that millis() could not read stops the search on the form
function readable(field, label) {
    if (field.value != "NaN") return true;
    alert(label + ": the date must be yyyy-mm-dd");
    return false;
}
function prepare(f) {
    f.startDateFrom.value = millis(f.startDateFromText.value, false);
    f.startDateTo.value = millis(f.startDateToText.value, true);
    f.hudaDate.value = millis(f.udaDateText.value, false);
    return readable(f.startDateFrom, "Started from") && readable(f.startDateTo, "Started to")
        && readable(f.hudaDate, "UDA date");
}
</script>
</head>
<body>
<h2>UDA Audit</h2>
<form method="post" action="<%= request.getContextPath() %>/AuditServlet" onsubmit="return prepare(this)">
<input type="hidden" name="newRequest" value="true">
<input type="hidden" name="startDateFrom"><input type="hidden" name="startDateTo"><input type="hidden" name="hudaDate">
<table>
<tr><td>Plan name</td><td><select name="pnSqlOp"><%= opOptions %></select></td><td><input name="planName"></td></tr>
<tr><td>Process instance name</td><td><select name="piNameSqlOp"><%= opOptions %></select></td><td><input name="piName"></td></tr>
<tr><td>Process status</td><td colspan="2"><select name="piStatus">
  <option value="<%= ProcessInstanceStatus.ALL %>">All</option><option value="<%= ProcessInstanceStatus.ACTIVE %>">Active</option>
  <option value="<%= ProcessInstanceStatus.INACTIVE %>">Inactive</option><option value="<%= ProcessInstanceStatus.ERROR %>">Error</option>
</select></td></tr>
<tr><td>Instances</td><td colspan="2"><select name="piDbStatus">
  <option value="NOTARCHIVED">Live</option><option value="ARCHIVED">Archived</option><option value="BOTH">Both</option>
</select></td></tr>
<tr><td>Started from (yyyy-mm-dd)</td><td colspan="2"><input name="startDateFromText"></td></tr>
<tr><td>Started to (yyyy-mm-dd)</td><td colspan="2"><input name="startDateToText"></td></tr>
<tr><td>UDA name</td><td colspan="2"><input name="udaName"></td></tr>
<tr><td>UDA type</td><td colspan="2"><select name="udaType">
  <option>STRING</option><option>INTEGER</option><option>LONG</option><option>FLOAT</option>
  <option>BIGDECIMAL</option><option>BOOLEAN</option><option>DATE</option>
</select></td></tr>
<tr><td>UDA value</td><td><select name="udaValueSqlOp">
  <option value="=">Equal To</option><option value="!=">Not Equal To</option><option value="&lt;">Less Than</option>
  <option value="&lt;=">Less Than Or Equal To</option><option value="&gt;">Greater Than</option>
  <option value="&gt;=">Greater Than Or Equal To</option><option value="LIKE">Like</option>
  <option value="NOT LIKE">Not Like</option><option value="IN">In (a,b,...)</option>
</select></td><td><input name="udaValue"> date (yyyy-mm-dd) <input name="udaDateText"></td></tr>
<tr><td>Output</td><td colspan="2">
  <input type="radio" name="outToScreen" value="true" checked> Screen
  <input type="radio" name="outToScreen" value="false"> File
  <select name="fileType"><option>PDF</option><option>TEXT</option></select></td></tr>
</table>
<input type="submit" value="Search">
</form>
</body>
</html>
