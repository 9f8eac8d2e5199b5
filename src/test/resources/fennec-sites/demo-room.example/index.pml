pml
title Demo room
heading Demo room
text Welcome to the demo room.
link /about About this room
form post /
field msg text Message
button Send
end
