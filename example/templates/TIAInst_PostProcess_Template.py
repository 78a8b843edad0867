# Post-process template: runs last, after every other template.
params[0].writeInstanceInfo("%s: done\n" % name)
